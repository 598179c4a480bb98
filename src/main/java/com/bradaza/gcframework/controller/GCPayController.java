/*
 * Relays a game's purchase to a payment channel and reports the outcome to the caller. It first
 * refreshes the game-user record, checks that init has run and that pay is enabled, and picks a
 * channel name. It then posts an order request through PayService, built from public params, user
 * identity, player info and any stored login order info. The server reply decides the next step.
 * An error code above zero shows a prompt and reports failure. Zero or below stores the order in
 * GCGlobalOrder and starts the chosen channel's channelPayment, whose GCChannelPayCallback results
 * reach the caller's GCInterfaceCallback on the UI thread. The nested callbacks read the instance
 * fields gcChannelBaseList and channelName when they run, not when they are created.
 */
package com.bradaza.gcframework.controller;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import com.bradaza.gcframework.GCChannelBaseAccess;
import com.bradaza.gcframework.GcFramework;
import com.bradaza.gcframework.callback.GCChannelPayCallback;
import com.bradaza.gcframework.callback.GCDataCallbackInterface;
import com.bradaza.gcframework.callback.GCFrameworkCallback;
import com.bradaza.gcframework.callback.GCInterfaceCallback;
import com.bradaza.gcframework.config.CodeMsgConfig;
import com.bradaza.gcframework.config.FrameworkConfig;
import com.bradaza.gcframework.config.MessageKeys;
import com.bradaza.gcframework.config.StatusCodes;
import com.bradaza.gcframework.global.GCGlobalConfig;
import com.bradaza.gcframework.global.GCGlobalGame;
import com.bradaza.gcframework.global.GCGlobalOrder;
import com.bradaza.gcframework.global.GCGlobalUser;
import com.bradaza.gcframework.global.GCTimeDetectionGlobalManager;
import com.bradaza.gcframework.helper.DialogHelper;
import com.bradaza.gcframework.helper.JsonHelper;
import com.bradaza.gcframework.helper.LogUtil;
import com.bradaza.gcframework.network.PayService;
import com.bradaza.gcframework.utils.GCLogUtil;
import com.bradaza.gcframework.utils.JsonUtil;
import com.bradaza.gcframework.utils.MessageFormatter;
import com.bradaza.gcframework.view.ProgressDialogManager;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 渠道中转Payment
 */
public class GCPayController extends GCBaseController {
	/**
	 * Replaced at each payment call by the global channel access map, keyed by channel name. The
	 * asynchronous callbacks read it again later to find the channel for channelPayment.
	 */
	Map<String, GCChannelBaseAccess> gcChannelBaseList = new HashMap<String, GCChannelBaseAccess>();
	/**
	 * Reset and chosen on every payment call. The reply callbacks read this field, not a copy of
	 * it, when they run.
	 */
	String channelName = null;

	/**
	 * Reads gameUserInfoJson (a JSON string), productName, productId, gameExtraData and payMoney
	 * (an int) from the params with get(...) and no has check; only the channel-name key is
	 * optional. Returns at once, and results arrive later through interfaceCallback. The one
	 * exception is a missing init, where only a dialog is shown and no callback fires.
	 */
	public void payment( final JsonObject paramsJsonObject, final GCInterfaceCallback interfaceCallback ) {

		// The game-user info arrives as a string inside the params, so it is parsed on its own.
		// The action key then marks it as a pay-time role event before it is flushed.
		JsonObject gameUserInfo = JsonHelper.getInstance()
				.fromJson( paramsJsonObject.get( "gameUserInfoJson" ).getAsString(), JsonObject.class );
		gameUserInfo.addProperty( FrameworkConfig.ACTION_KEY, FrameworkConfig.PAY_GAME_ROLE_EVENT );
		// A failure while flushing the user info is only logged, so payment goes on anyway.
		try {
			new GCGameUserController().flushGameUserInfo( gameUserInfo );
		} catch ( Exception e ) {
			GCLogUtil.logTag( FrameworkConfig.frameworkTag, e );
			LogUtil.log( MessageFormatter.stackTraceToString( e ) );
		}

		// Without init the caller gets no callback at all, only an alert dialog.
		if ( !GCGlobalConfig.getInstance().getIsInitStatus() ) {
			GCLogUtil.log("payment no init");
			DialogHelper.showAlertDialog( CodeMsgConfig.getInstance().getValue( MessageKeys.statusErrorMsg ),
					CodeMsgConfig.getInstance().getValue( MessageKeys.initNoExecuteErrorMsg ), true );
			return;
		}

		// When the SDK config disables pay, the caller's onFailed fires with codeOne first, and
		// the dialog is shown as well.
		if ( GCGlobalConfig.getInstance().getGCSdkConfigBean().getEnablePay().equals(
				FrameworkConfig.STATUS_DISABLED ) ) {
			interfaceCallback.onFailed( MessageFormatter.format( StatusCodes.codeOne,
					CodeMsgConfig.getInstance().getValue( MessageKeys.payNoAccessMsg ) ) );
			DialogHelper.showAlertDialog( CodeMsgConfig.getInstance().getValue( MessageKeys.statusErrorMsg ),
					CodeMsgConfig.getInstance().getValue( MessageKeys.payNoAccessMsg ), false );
			return;
		}

		final JsonObject channelConfig = GCGlobalConfig.getInstance().getChannelConfig();
		gcChannelBaseList = GCGlobalConfig.getInstance().getGCChannelBaseAccessList();
		// PAY_DEFAULT takes the first entry of the comma-separated channelList, so "a,b" gives
		// "a", without checking gcChannelBaseList. Any other name is taken only if it has a
		// registered access object. A missing or unknown name leaves no channel chosen.
		channelName = null;
		if ( paramsJsonObject.has( FrameworkConfig.CHANNEL_NAME_KEY )
				&& FrameworkConfig.PAY_DEFAULT.equals( paramsJsonObject.get( FrameworkConfig.CHANNEL_NAME_KEY )
						.getAsString() ) ) {
			channelName = channelConfig.get( "channelList" ).getAsString().split( "," )[0];
			GCLogUtil.log("payDefault channelName", channelName);
		} else {
			if ( paramsJsonObject.has( FrameworkConfig.CHANNEL_NAME_KEY ) && gcChannelBaseList.containsKey( paramsJsonObject.get( FrameworkConfig.CHANNEL_NAME_KEY )
					.getAsString() ) ) {
				channelName = paramsJsonObject.get( FrameworkConfig.CHANNEL_NAME_KEY ).getAsString();
			}
			GCLogUtil.log("pay list", channelName);
		}
		// With no channel chosen, the caller is told through onCancel rather than onFailed, on the
		// UI thread. The message is code6201 with the caller's params included.
		if ( channelName == null ) {
			final String errorMsg = MessageFormatter.format( StatusCodes.code6201,
					CodeMsgConfig.getInstance().getValue( MessageKeys.channelPayErrorMsg ), paramsJsonObject );
			GCLogUtil.log(errorMsg);
			LogUtil.log( StatusCodes.code6201, errorMsg );
			GCGlobalConfig.getInstance().getActivityContext().runOnUiThread( new Runnable() {
				public void run() {
					interfaceCallback.onCancel( errorMsg );
				}
			} );
			return;
		}
		// This progress dialog is dismissed in both onSuccess and onFailed of the pay request.
		ProgressDialogManager.getInstance().show( GCGlobalConfig.getInstance().getActivityContext() );
		// The request body holds the base controller's public params, the user's openid and name,
		// optional payInfo, the chosen channel's type as payType, the product and amount fields,
		// and a nested playerInfo object.
		JsonObject sendJsonParams = super.makePublicParams();
		sendJsonParams.addProperty( "gcOpenId", GCGlobalUser.getInstance().getGcOpenid() );
		sendJsonParams.addProperty( "gcUserName", GCGlobalUser.getInstance().getGcUserName() );
		// payInfo is added only when the stored login order info is non-empty according to
		// JsonUtil.
		if ( JsonUtil.isNotEmpty( GCGlobalOrder.getInstance().getLoginOrderInfo() ) ) {
			sendJsonParams.add( "payInfo", GCGlobalOrder.getInstance().getLoginOrderInfo().getAsJsonObject() );
		}
		sendJsonParams.addProperty( "payType", gcChannelBaseList.get( channelName ).getChannelType() );
		sendJsonParams.addProperty( "productName", paramsJsonObject.get( "productName" ).getAsString() );
		sendJsonParams.addProperty( "productId", paramsJsonObject.get( "productId" ).getAsString() );
		sendJsonParams.addProperty( "roleId", GCGlobalGame.getInstance().getRoleId() );
		sendJsonParams.addProperty( "extra", paramsJsonObject.get( "gameExtraData" ).getAsString() );
		// payMoney is read as an int and sent as rechargeAmount. The same param is passed again,
		// unchanged, to channelPayment after the order is created.
		sendJsonParams.addProperty( "rechargeAmount", paramsJsonObject.get( "payMoney" ).getAsInt() );
		sendJsonParams.addProperty( "channelServerVersion", GCGlobalConfig.getInstance().getChannelServerVersion() );

		// playerInfo repeats roleId from the top level and sends the user and VIP levels as
		// strings through toString.
		JsonObject playerInfo = new JsonObject();
		playerInfo.addProperty( "gameServerId", GCGlobalGame.getInstance().getGameServerId() );
		playerInfo.addProperty( "userLevel", GCGlobalGame.getInstance().getUserLevel().toString() );
		playerInfo.addProperty( "vipLevel", GCGlobalGame.getInstance().getVipLevel().toString() );
		playerInfo.addProperty( "roleName", GCGlobalGame.getInstance().getRoleName() );
		playerInfo.addProperty( "roleId", GCGlobalGame.getInstance().getRoleId() );
		// channelExtra is included only when the global user holds extra data.
		if ( GCGlobalUser.getInstance().getExtra() != null ) {
			playerInfo.add( "channelExtra", GCGlobalUser.getInstance().getExtra() );
		}

		sendJsonParams.add( "playerInfo", playerInfo );
		GCLogUtil.log(sendJsonParams);
		// A second public-params object is built before the request for later cancelOrder calls.
		// Each cancel or failure path adds gcOrderId and failChargeType to this one shared object
		// and then sends it.
		final JsonObject sendCancelJsonParams = super.makePublicParams();
		PayService.getInstance().pay( sendJsonParams, new GCDataCallbackInterface() {

			// How the reply is handled: a reply without errCode counts as unreadable content
			// (code5002), errCode above zero means the server refused, and zero or below means an
			// order was created.
			@Override
			public void onSuccess( final String resultJsonString ) {

				// Dismissed before parsing, so the progress dialog closes whichever branch
				// follows.
				ProgressDialogManager.getInstance().dismiss( GCGlobalConfig.getInstance().getActivityContext() );
				final JsonObject returnResultJson = JsonHelper.getInstance().fromJson( resultJsonString,
						JsonObject.class );

				if ( returnResultJson.has( "errCode" ) ) {
					if ( returnResultJson.get( "errCode" ).getAsInt() > 0 ) {
						GCGlobalConfig.getInstance().getActivityContext().runOnUiThread( new Runnable() {
							public void run() {
								// dataEvent is optional, and an empty object is used when it is
								// absent. loginDisableMsg defaults to an empty string and falls
								// back to the pay-exception text when it cannot be read as a
								// string.
								JsonObject datarEventJson = new JsonObject();
								if ( returnResultJson.has( FrameworkConfig.DATA_EVENT ) ) {
									datarEventJson = returnResultJson.get( FrameworkConfig.DATA_EVENT ).getAsJsonObject();
								}
								String loginDisableMsg = "";
								if ( datarEventJson.has( "loginDisableMsg" ) ) {
									try {
										loginDisableMsg = datarEventJson.get( "loginDisableMsg" ).getAsString();
									} catch ( Exception e ) {
										loginDisableMsg = CodeMsgConfig.getInstance().getValue( MessageKeys.textPayExceptionMsg );
										e.printStackTrace();
									}
								}
								String promptMode = datarEventJson.get( "promptMode" ).getAsString();
								// failMsg wraps the server's msg with codeOne. It is what the
								// caller receives in every prompt mode of this branch.
								final String failMsg = MessageFormatter.format( StatusCodes.codeOne,
										returnResultJson.get( "msg" ).getAsString() );
								// 该错误码下拉起游客绑定手机流程
								if ( returnResultJson.get( "errCode" ).getAsInt() == StatusCodes.code10006 ) {
									// Once binding succeeds, any returned gcUserName replaces the
									// stored one, time detection is cancelled and anti-addiction
									// handling starts with the returned JSON. Cancel and failure
									// of binding are ignored. Binding runs in addition to the
									// prompt and failure report below, not instead of them.
									GCFrameworkCallback frameworkCallback = new GCFrameworkCallback() {

										@Override
										public void onSuccess( String jsonString ) {
											JsonObject antiaddictionJson = JsonHelper.getInstance()
													.fromJson( jsonString, JsonObject.class );
											if ( JsonUtil.isNotEmpty( antiaddictionJson ) && antiaddictionJson.has( "gcUserName" ) ) {
												GCGlobalUser.getInstance().setGcUserName( antiaddictionJson.get( "gcUserName" ).getAsString() );
											}
											GCTimeDetectionGlobalManager.getInstance().timeDetectionCancel();
											new GCAntiaddictionContorller().addAntiaddiction( GCGlobalConfig.getInstance().getActivityContext(), antiaddictionJson );
										}

										@Override
										public void onCancel( String jsonString ) {
										}

										@Override
										public void onFailed( String failMessage ) {
										}
									};
									GcFramework.getInstance().guestBindingPhone( GCGlobalConfig.getInstance().getActivityContext(), frameworkCallback );
								}
								// promptMode controls timing. Dialog reports failure only after OK
								// is tapped, Toast shows the message and fails at once, and any
								// other value fails with no message shown.
								if ( "Dialog".equals( promptMode ) ) {
									new AlertDialog.Builder( GCGlobalConfig.getInstance().getActivityContext() )
											.setTitle(
													CodeMsgConfig.getInstance().getValue( MessageKeys.dialogWarningTitleMsg ) )
											.setMessage( loginDisableMsg ).setCancelable( false )
											.setPositiveButton( android.R.string.ok, new DialogInterface.OnClickListener() {
												@Override
												public void onClick( DialogInterface dialog, int which ) {
													interfaceCallback.onFailed( failMsg );
												}
											} ).create().show();
								} else if ( "Toast".equals( promptMode ) ) {
									Toast.makeText( GCGlobalConfig.getInstance().getActivityContext(), loginDisableMsg, Toast.LENGTH_LONG ).show();
									interfaceCallback.onFailed( failMsg );
								} else {
									interfaceCallback.onFailed( failMsg );
								}
							}
						} );
					} else {
						// The order details callbackUrl, gcOrderId and result are stored in
						// GCGlobalOrder before any prompt or channel call.
						GCGlobalConfig.getInstance().getActivityContext().runOnUiThread( new Runnable() {
							public void run() {
								final JsonObject dataJson = returnResultJson.get( "data" ).getAsJsonObject();
								GCGlobalOrder.getInstance().setCallbackUrl( dataJson.get( "callbackUrl" ).getAsString() );
								GCGlobalOrder.getInstance().setGcOderId( dataJson.get( "gcOrderId" ).getAsString() );
								GCGlobalOrder.getInstance().setResult( dataJson.get( "result" ).getAsJsonObject() );

								String loginDisableMsg = "";
								if ( dataJson.has( "loginDisableMsg" ) ) {
									try {
										loginDisableMsg = dataJson.get( "loginDisableMsg" ).getAsString();
									} catch ( Exception e ) {
										loginDisableMsg = CodeMsgConfig.getInstance().getValue( MessageKeys.textPayExceptionMsg );
										e.printStackTrace();
									}
								}
								// A missing promptMode defaults to NoMsg, which falls through to
								// the last branch and starts the channel payment with no prompt.
								String promptMode = "NoMsg";
								if ( dataJson.has( "promptMode" ) ) {
									promptMode = dataJson.get( "promptMode" ).getAsString();
								}

								// In Dialog mode the channel payment starts only after OK is
								// tapped. The dialog cannot be cancelled, so OK is the only way
								// forward.
								if ( "Dialog".equals( promptMode ) ) {
									new AlertDialog.Builder( GCGlobalConfig.getInstance().getActivityContext() )
											.setTitle(
													CodeMsgConfig.getInstance().getValue( MessageKeys.dialogWarningTitleMsg ) )
											.setMessage( loginDisableMsg ).setCancelable( false )
											.setPositiveButton( android.R.string.ok, new DialogInterface.OnClickListener() {
												@Override
												public void onClick( DialogInterface dialog, int which ) {
													// The order id, callback URL, product id and result
													// string come from the server reply, while the
													// channel name, amount and product name come from
													// the caller's params. The channel-name argument is
													// the caller's raw value, so with PAY_DEFAULT it is
													// that value, not the resolved channelName.
													gcChannelBaseList.get( channelName ).channelPayment(
															GCGlobalConfig.getInstance().getActivityContext(),
															dataJson.get( "gcOrderId" ).getAsString(),
															dataJson.get( "callbackUrl" ).getAsString(),
															paramsJsonObject.get( FrameworkConfig.CHANNEL_NAME_KEY )
																	.getAsString(),
															paramsJsonObject.get( "payMoney" ).getAsInt(),
															paramsJsonObject.get( "productName" ).getAsString(),
															dataJson.get( "productId" ).getAsString(),
															dataJson.get( "result" ).getAsJsonObject().toString(),
															new GCChannelPayCallback() {
																// A channel cancel reaches the caller as codeTwo and
																// sends cancelOrder with failChargeType 30. A
																// channel failure, below, reaches the caller as
																// codeOne and sends failChargeType 31.
																@Override
																public void onCancel(
																		final String jsonString ) {

																	GCGlobalConfig.getInstance().getActivityContext()
																			.runOnUiThread( new Runnable() {
																				public void run() {
																					interfaceCallback.onCancel( MessageFormatter
																							.format(
																									StatusCodes.codeTwo, jsonString ) );
																				}
																			} );
																	sendCancelJsonParams.addProperty(
																			"gcOrderId",
																			dataJson.get( "gcOrderId" ).getAsString() );
																	sendCancelJsonParams.addProperty(
																			"failChargeType", "30" );
																	PayService.getInstance().cancelOrder(
																			sendCancelJsonParams );
																}

																@Override
																public void onFailed(
																		final String jsonString ) {
																	GCGlobalConfig.getInstance().getActivityContext()
																			.runOnUiThread( new Runnable() {
																				public void run() {
																					interfaceCallback.onFailed(
																							MessageFormatter
																									.format(
																											StatusCodes.codeOne,
																											jsonString ) );
																				}
																			} );
																	sendCancelJsonParams.addProperty(
																			"gcOrderId",
																			dataJson.get( "gcOrderId" ).getAsString() );
																	sendCancelJsonParams.addProperty(
																			"failChargeType", "31" );
																	PayService.getInstance().cancelOrder(
																			sendCancelJsonParams );
																}

																// On success the channel's JSON is parsed, with an
																// empty object used when it is empty, and outTradeNo
																// is added as gcOrderId. The caller then gets
																// codeZero carrying both the raw string and that
																// object.
																@Override
																public void onSuccess( final String outTradeNo, final String jsonString ) {
																	GCGlobalConfig.getInstance().getActivityContext()
																			.runOnUiThread( new Runnable() {
																				public void run() {
																					JsonObject jsonObject = JsonHelper.getInstance().fromJson( jsonString, JsonObject.class );
																					if ( JsonUtil.isEmpty( jsonObject ) ) {
																						jsonObject = new JsonObject();
																					}
																					jsonObject.addProperty( "gcOrderId", outTradeNo );
																					String result = MessageFormatter.format( StatusCodes.codeZero, jsonString, jsonObject );
																					interfaceCallback.onSuccess( result );
																				}
																			} );
																}
															} );
												}
											} ).create().show();
								} else if ( "Toast".equals( promptMode ) ) {
									// Toast mode shows the message and starts the channel payment
									// at once. Its callback mapping is the same as in the Dialog
									// branch.
									Toast.makeText( GCGlobalConfig.getInstance().getActivityContext(), loginDisableMsg, Toast.LENGTH_LONG ).show();
									gcChannelBaseList.get( channelName ).channelPayment( GCGlobalConfig.getInstance().getActivityContext(),
											dataJson.get( "gcOrderId" ).getAsString(),
											dataJson.get( "callbackUrl" ).getAsString(),
											paramsJsonObject.get( FrameworkConfig.CHANNEL_NAME_KEY ).getAsString(),
											paramsJsonObject.get( "payMoney" ).getAsInt(),
											paramsJsonObject.get( "productName" ).getAsString(),
											dataJson.get( "productId" ).getAsString(),
											dataJson.get( "result" ).getAsJsonObject().toString(),
											new GCChannelPayCallback() {
												@Override
												public void onCancel( final String jsonString ) {
													GCGlobalConfig.getInstance().getActivityContext()
															.runOnUiThread( new Runnable() {
																public void run() {
																	interfaceCallback.onCancel( MessageFormatter.format(
																			StatusCodes.codeTwo, jsonString ) );
																}
															} );
													sendCancelJsonParams.addProperty( "gcOrderId", dataJson.get( "gcOrderId" ).getAsString() );
													sendCancelJsonParams.addProperty( "failChargeType", "30" );
													PayService.getInstance().cancelOrder( sendCancelJsonParams );
												}

												@Override
												public void onFailed( final String jsonString ) {
													GCGlobalConfig.getInstance().getActivityContext()
															.runOnUiThread( new Runnable() {
																public void run() {
																	interfaceCallback.onFailed( MessageFormatter
																			.format( StatusCodes.codeOne,
																					jsonString ) );
																}
															} );
													sendCancelJsonParams.addProperty( "gcOrderId", dataJson.get( "gcOrderId" ).getAsString() );
													sendCancelJsonParams.addProperty( "failChargeType", "31" );
													PayService.getInstance().cancelOrder( sendCancelJsonParams );
												}

												@Override
												public void onSuccess( final String outTradeNo, final String jsonString ) {
													GCGlobalConfig.getInstance().getActivityContext()
															.runOnUiThread( new Runnable() {
																public void run() {
																	JsonObject jsonObject = JsonHelper.getInstance().fromJson( jsonString, JsonObject.class );
																	if ( JsonUtil.isEmpty( jsonObject ) ) {
																		jsonObject = new JsonObject();
																	}
																	jsonObject.addProperty( "gcOrderId", outTradeNo );
																	String result = MessageFormatter.format( StatusCodes.codeZero, jsonString, jsonObject );
																	interfaceCallback.onSuccess( result );
																}
															} );
												}
											} );
								} else {
									// No prompt here; the channel call and the callback-to-code
									// mapping match the Dialog branch.
									gcChannelBaseList.get( channelName ).channelPayment(
									GCGlobalConfig.getInstance().getActivityContext(),
									dataJson.get( "gcOrderId" ).getAsString(),
									dataJson.get( "callbackUrl" ).getAsString(),
									paramsJsonObject.get( FrameworkConfig.CHANNEL_NAME_KEY ).getAsString(),
									paramsJsonObject.get( "payMoney" ).getAsInt(),
									paramsJsonObject.get( "productName" ).getAsString(),
									dataJson.get( "productId" ).getAsString(),
									dataJson.get( "result" ).getAsJsonObject().toString(),
									new GCChannelPayCallback() {

										@Override
										public void onCancel( final String jsonString ) {

											GCGlobalConfig.getInstance().getActivityContext().runOnUiThread( new Runnable() {
												public void run() {
													interfaceCallback.onCancel( MessageFormatter.format( StatusCodes.codeTwo, jsonString ) );
												}
											} );

											sendCancelJsonParams.addProperty( "gcOrderId", dataJson.get( "gcOrderId" ).getAsString() );
											sendCancelJsonParams.addProperty( "failChargeType", "30" );
											PayService.getInstance().cancelOrder( sendCancelJsonParams );
										}

										@Override
										public void onFailed( final String jsonString ) {
											GCGlobalConfig.getInstance().getActivityContext().runOnUiThread( new Runnable() {
												public void run() {
													interfaceCallback.onFailed( MessageFormatter.format( StatusCodes.codeOne, jsonString ) );
												}
											} );

											sendCancelJsonParams.addProperty( "gcOrderId", dataJson.get( "gcOrderId" ).getAsString() );
											sendCancelJsonParams.addProperty( "failChargeType", "31" );
											PayService.getInstance().cancelOrder( sendCancelJsonParams );
										}

										@Override
										public void onSuccess( final String outTradeNo, final String jsonString ) {
											GCGlobalConfig.getInstance().getActivityContext().runOnUiThread( new Runnable() {
												public void run() {
													JsonObject jsonObject = JsonHelper.getInstance().fromJson( jsonString, JsonObject.class );
													if ( JsonUtil.isEmpty( jsonObject ) ) {
														jsonObject = new JsonObject();
													}
													jsonObject.addProperty( "gcOrderId", outTradeNo );
													String result = MessageFormatter.format( StatusCodes.codeZero, jsonString, jsonObject );
													interfaceCallback.onSuccess( result );
												}
											} );
										}
									} );
								}

							}
						} );
					}
				} else {
					// A reply without errCode is treated as bad content and reported with
					// code5002.
					GCGlobalConfig.getInstance().getActivityContext().runOnUiThread( new Runnable() {
						public void run() {
							interfaceCallback.onFailed( MessageFormatter.format( StatusCodes.code5002, CodeMsgConfig
									.getInstance().getValue( MessageKeys.networkResultContentErrorMsg ) ) );
						}
					} );
				}
			}

			@Override
			public void onFailed( final String errorString ) {
				// On network failure the progress dialog is dismissed and code4000 is reported
				// with the raw error string.
				ProgressDialogManager.getInstance().dismiss( GCGlobalConfig.getInstance().getActivityContext() );
				GCGlobalConfig.getInstance().getActivityContext().runOnUiThread( new Runnable() {
					public void run() {
						interfaceCallback.onFailed( MessageFormatter.format( StatusCodes.code4000, errorString ) );
					}
				} );
			}
		} );
	}
}
