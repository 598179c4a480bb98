/*
 * Drives the BradaZa SDK facade from a console inside a Robolectric run. run() starts a local
 * PlatformServer seeded with a redeem code, a gift and a sensitive word, installs the app package
 * with a signature and builds HostActivity, then reads commands from standard input. Each line is
 * split into words and dispatched by command(), which presses a dialog button, grants permissions,
 * or calls by reflection the SDK method whose name and count of non-Activity parameters match.
 * After every command settle() pumps the main looper until it stays idle, handles the activity
 * starts and permission requests made meanwhile, and prints new dialogs. The dialogs, activities
 * and answered lists persist across commands, and the numbers describe() prints are the 1-based
 * positions press() looks up.
 */
package com.bradaza.example;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bradaza.BradaZaSDKAccessInterface;
import com.bradaza.standin.PlatformServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A console host that plays the game's part: one host activity that forwards its lifecycle and
 * results to the SDK facade, and one command per public method of BradaZaSDKAccessInterface, with
 * its arguments as typed (the activity is filled in). Dialogs the SDK opens are listed with their
 * buttons; "press N BUTTON" presses one. "grant PERMISSION..." grants permissions, "quit" ends.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleHost {

    /**
     * Forwards each lifecycle callback to the SDK singleton. On the way up (start, restart, new
     * intent, resume) the call comes after super, and on the way down (pause, stop, destroy) it
     * comes before super, so the SDK sees the activity already started when told it started and
     * still intact when told it is going away. Activity results and permission answers are passed
     * on after super.
     */
    public static class HostActivity extends FragmentActivity {
        @Override
        protected void onStart() {
            super.onStart();
            BradaZaSDKAccessInterface.getInstance().onStart(this);
        }

        @Override
        protected void onRestart() {
            super.onRestart();
            BradaZaSDKAccessInterface.getInstance().onRestart(this);
        }

        @Override
        protected void onNewIntent(Intent intent) {
            super.onNewIntent(intent);
            BradaZaSDKAccessInterface.getInstance().onNewIntent(this, intent);
        }

        @Override
        protected void onResume() {
            super.onResume();
            BradaZaSDKAccessInterface.getInstance().onResume(this);
        }

        @Override
        protected void onPause() {
            BradaZaSDKAccessInterface.getInstance().onPause(this);
            super.onPause();
        }

        @Override
        protected void onStop() {
            BradaZaSDKAccessInterface.getInstance().onStop(this);
            super.onStop();
        }

        @Override
        protected void onDestroy() {
            BradaZaSDKAccessInterface.getInstance().onDestroy(this);
            super.onDestroy();
        }

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            BradaZaSDKAccessInterface.getInstance().onActivityResult(this, requestCode, resultCode, data);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            BradaZaSDKAccessInterface.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        }
    }

    /**
     * Dialogs already printed, in the order they were seen; press N takes element N-1, so numbers
     * stay stable because entries are only appended.
     */
    private final List<Dialog> dialogs = new ArrayList<Dialog>();
    /**
     * Every activity whose starts and permission requests startActivities() checks: the host plus
     * each activity launch() builds.
     */
    private final List<Activity> activities = new ArrayList<Activity>();
    /**
     * Action-plus-component keys added by launch() and answer(); the application-wide loop in
     * startActivities consumes one matching key per intent and skips that intent instead of
     * launching it.
     */
    private final List<String> answeredIntents = new ArrayList<String>();
    /**
     * Requests already replied to; the shadow keeps returning its last request after it is read,
     * so without this list the same request would be answered on every pass.
     */
    private final List<ShadowActivity.PermissionsRequest> answered = new ArrayList<ShadowActivity.PermissionsRequest>();
    /**
     * Filled in for every Activity parameter of an invoked SDK method.
     */
    private HostActivity host;

    @Test
    public void run() throws Exception {
        Properties settings = new Properties();
        // Reads gameId, gameKey and channel_pay_public_key from the same class path resource the
        // framework uses; if the resource is missing, load receives a null stream and throws.
        settings.load(ExampleHost.class.getResourceAsStream("/gcframework.properties"));
        // The port comes from the system property standin.port, e.g. -Dstandin.port=18700; without
        // it 18600 is used.
        PlatformServer server = new PlatformServer(Integer.getInteger("standin.port", 18600), settings.getProperty("gameId"),
                settings.getProperty("gameKey"), settings.getProperty("channel_pay_public_key"));
        // Seeded before start, so the code WELCOME, the gift newbie and the word badword are
        // available from the first command.
        server.addRedeemCode("WELCOME", "gold x100", "gem x10");
        server.addGift("newbie", "gold x50");
        server.addSensitiveWord("badword");
        server.start();
        System.out.println("platform server stand-in on " + server.base());

        // The package is signed, as an installed game is.
        android.content.pm.PackageInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), 0);
        info.signatures = new android.content.pm.Signature[]{new android.content.pm.Signature("308201a2")};
        // Registers the edited PackageInfo with the shadow package manager, so later
        // getPackageInfo lookups for this package return it with its signature.
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        // setup() takes the host through create, start, post-create, resume and visible, so the
        // SDK has received onStart and onResume before the first command.
        host = Robolectric.buildActivity(HostActivity.class).setup().get();
        // Listed so settle() watches the host's own starts and permission requests as well.
        activities.add(host);
        usage();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        String line;
        System.out.print("> ");
        // Ends at end of input (readLine returns null) or at quit; both fall through to stopping
        // the server.
        while ((line = in.readLine()) != null) {
            List<String> words = split(line.trim());
            // An empty or blank line only reprompts and does not settle.
            if (words.isEmpty()) {
                System.out.print("> ");
                continue;
            }
            if (words.get(0).equals("quit")) {
                break;
            }
            // A failing command, e.g. a malformed number or an SDK exception wrapped in
            // InvocationTargetException, is printed and the loop goes on.
            try {
                command(words);
            } catch (Exception e) {
                System.out.println("error: " + e);
            }
            // Settles after errors too, so work a failed call already queued is still run and
            // shown.
            settle();
            System.out.print("> ");
        }
        server.stop();
    }

    /**
     * Takes the first SDK method whose name matches and whose parameter count, leaving out
     * Activity parameters, equals the number of words after the name; e.g. a method taking
     * (Activity, String, int) counts 2 and matches a line with two arguments. When no method
     * matches, the usage text is printed.
     */
    private void command(List<String> words) throws Exception {
        String name = words.get(0);
        List<String> args = words.subList(1, words.size());
        // press counts only with exactly two arguments; otherwise the word is looked up among the
        // SDK methods like any other.
        if (name.equals("press") && args.size() == 2) {
            press(Integer.parseInt(args.get(0)), args.get(1));
            return;
        }
        if (name.equals("grant")) {
            // Grants apply application-wide and change later checkSelfPermission results, which
            // startActivities uses when it answers a permission request.
            Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(args.toArray(new String[0]));
            return;
        }
        for (Method m : sdkMethods()) {
            Class<?>[] types = m.getParameterTypes();
            int typed = 0;
            for (Class<?> t : types) {
                // Activity parameters consume no word, as host fills them.
                typed += t == Activity.class ? 0 : 1;
            }
            if (!m.getName().equals(name) || typed != args.size()) {
                continue;
            }
            Object[] values = new Object[types.length];
            int next = 0;
            for (int i = 0; i < types.length; i++) {
                // next moves through args only at non-Activity slots, so the words fill the other
                // parameters left to right.
                values[i] = types[i] == Activity.class ? host : convert(types[i], args.get(next++));
            }
            Object result = m.invoke(BradaZaSDKAccessInterface.getInstance(), values);
            // Results of non-void methods are printed as = and their string form; a null result
            // prints = null.
            if (m.getReturnType() != void.class) {
                System.out.println("= " + result);
            }
            return;
        }
        usage();
    }

    /**
     * Turns one typed word into a parameter value. int, long and double are parsed (a malformed
     * number throws NumberFormatException, which run prints), String[] and int[] are comma lists
     * such as a,b,c, and an Intent is an action or - for null. Other parameter types receive the
     * word itself.
     */
    private static Object convert(Class<?> type, String text) {
        if (type == int.class) {
            return Integer.parseInt(text);
        } else if (type == long.class) {
            return Long.parseLong(text);
        } else if (type == double.class) {
            return Double.parseDouble(text);
        } else if (type == String[].class) {
            // A word without commas yields a one-element array, and an empty quoted word yields
            // one empty string.
            return text.split(",");
        } else if (type == int[].class) {
            String[] parts = text.split(",");
            int[] values = new int[parts.length];
            for (int i = 0; i < parts.length; i++) {
                values[i] = Integer.parseInt(parts[i]);
            }
            return values;
        } else if (type == Intent.class) {
            // - yields null; any other word becomes the new Intent's action.
            return "-".equals(text) ? null : new Intent(text);
        }
        return text;
    }

    /**
     * Runs the main looper until the background requests have answered and nothing is left to do,
     * then shows what the SDK did: its new dialogs, and the activities it started.
     */
    private void settle() throws Exception {
        // quiet counts milliseconds passed without work; reaching 600 takes twelve consecutive 50
        // ms passes with an idle looper and nothing started.
        long quiet = 0;
        while (quiet < 600) {
            // Idleness is read before idling, as idleMainLooper drains the queue and the looper
            // would always look idle afterwards.
            boolean busy = !ShadowLooper.shadowMainLooper().isIdle();
            ShadowLooper.idleMainLooper();
            // Launches and answered requests count as work, as handling them can post further
            // callbacks.
            busy |= startActivities();
            // Any work resets the count, and the 50 ms sleep on each pass gives background threads
            // time to post their results.
            quiet = busy ? 0 : quiet + 50;
            Thread.sleep(50);
        }
        // Only dialogs not yet listed and still showing get a number, so one dismissed before this
        // point is never listed.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (!dialogs.contains(dialog) && dialog.isShowing()) {
                dialogs.add(dialog);
                describe(dialogs.size(), dialog);
            }
        }
    }

    /**
     * Handles what the watched activities asked for since the last pass and returns true if there
     * was anything. For-result starts are launched when their request code is negative and
     * answered otherwise; each activity's newest permission request is answered once with the
     * current grant states; then application-level starts not matched by a handled key are
     * launched.
     */
    private boolean startActivities() throws Exception {
        boolean started = false;
        // Iterates a copy, as launch() appends to activities inside this loop.
        for (Activity activity : new ArrayList<Activity>(activities)) {
            ShadowActivity shadow = Shadows.shadowOf(activity);
            ShadowActivity.IntentForResult forResult;
            while ((forResult = shadow.getNextStartedActivityForResult()) != null) {
                started = true;
                // Activity.startActivity passes request code -1, so a negative code marks a start
                // that wants no result.
                if (forResult.requestCode < 0) {
                    launch(forResult.intent);
                } else {
                    answer(activity, forResult);
                }
            }
            ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
            if (request != null && !answered.contains(request)) {
                answered.add(request);
                String[] permissions = request.requestedPermissions;
                int code = request.requestCode;
                int[] results = new int[permissions.length];
                for (int i = 0; i < permissions.length; i++) {
                    // Each result is the permission's current state, PERMISSION_GRANTED or
                    // PERMISSION_DENIED, so a permission not yet granted is reported as denied.
                    results[i] = activity.checkSelfPermission(permissions[i]);
                }
                System.out.println("permissions asked: " + Arrays.toString(permissions) + " (grant them with: grant NAME...)");
                // Calls the activity directly; for HostActivity this also forwards the answer to
                // the SDK.
                activity.onRequestPermissionsResult(code, permissions, results);
                started = true;
            }
        }
        Intent intent;
        while ((intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            started = true;
            // The key joins action and component text, e.g. an explicit intent without an action
            // becomes null followed by its ComponentInfo. A match is consumed and the intent is
            // skipped; when no key matches, remove returns false and the intent is launched.
            if (!answeredIntents.remove(intent.getAction() + intent.getComponent())) {
                launch(intent);
            }
        }
        return started;
    }

    /**
     * Records the intent as handled, then builds and sets up the activity class it names and adds
     * it to activities, so that activity's own starts are watched too; an intent without a
     * component is only printed.
     */
    private void launch(Intent intent) throws Exception {
        answeredIntents.add(intent.getAction() + intent.getComponent());
        if (intent.getComponent() != null) {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            System.out.println("started " + cls.getName());
            activities.add(Robolectric.buildActivity(cls, intent).setup().get());
        } else {
            System.out.println("started " + intent);
        }
    }

    /**
     * As Android returns them: a picked image and a photo come back as taken, anything else (the
     * cashier, the sign-in screen) as cancelled.
     */
    private void answer(Activity activity, ShadowActivity.IntentForResult forResult) throws Exception {
        Intent asked = forResult.intent;
        // Marked handled so the application-level record of the same start is not launched as
        // well.
        answeredIntents.add(asked.getAction() + asked.getComponent());
        System.out.println("started for result " + asked);
        Intent data = new Intent();
        // Starts out as a cancel with an empty data intent, which is what every action but pick
        // and capture returns.
        int result = Activity.RESULT_CANCELED;
        if (Intent.ACTION_PICK.equals(asked.getAction()) || MediaStore.ACTION_IMAGE_CAPTURE.equals(asked.getAction())) {
            // A 300x200 single-colour bitmap serves as the user's image.
            Bitmap picture = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
            picture.eraseColor(Color.rgb(0x43, 0xA0, 0x47));
            // A pick returns a file: URI to a PNG written into the activity's cache dir; a capture
            // returns the bitmap itself under the data extra.
            if (Intent.ACTION_PICK.equals(asked.getAction())) {
                File file = new File(activity.getCacheDir(), "picked.png");
                try (FileOutputStream out = new FileOutputStream(file)) {
                    picture.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                data.setData(Uri.fromFile(file));
            } else {
                Bundle extras = new Bundle();
                extras.putParcelable("data", picture);
                data.putExtras(extras);
            }
            result = Activity.RESULT_OK;
        }
        // Delivers the result to the activity's onActivityResult for the request this intent was
        // started with; HostActivity passes it on to the SDK.
        Shadows.shadowOf(activity).receiveResult(asked, result, data);
    }

    /**
     * Prints a dialog under its number. For an AlertDialog it shows the title, the message, list
     * rows as itemN and the visible standard buttons, and for any dialog the text views found by
     * listViews(). Each pressable entry is printed as the command that presses it, e.g. press 2
     * positive (OK).
     */
    private void describe(int number, Dialog dialog) {
        StringBuilder text = new StringBuilder("dialog " + number + ":");
        if (dialog instanceof AlertDialog) {
            AlertDialog alert = (AlertDialog) dialog;
            CharSequence title = Shadows.shadowOf(alert).getTitle();
            CharSequence message = Shadows.shadowOf(alert).getMessage();
            if (title != null && title.length() > 0) {
                text.append(" [").append(title).append("]");
            }
            if (message != null) {
                text.append(" ").append(message);
            }
            // Rows are numbered from 0, the same index press passes to clickOnItem.
            if (alert.getListView() != null && alert.getListView().getAdapter() != null) {
                for (int i = 0; i < alert.getListView().getAdapter().getCount(); i++) {
                    text.append("\n  press ").append(number).append(" item").append(i).append("  (")
                            .append(alert.getListView().getAdapter().getItem(i)).append(')');
                }
            }
            String[] names = {"positive", "negative", "neutral"};
            int[] which = {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL};
            for (int i = 0; i < names.length; i++) {
                // getButton gives null for a button the dialog lacks; hidden buttons are skipped
                // as well.
                if (alert.getButton(which[i]) != null && alert.getButton(which[i]).getVisibility() == View.VISIBLE) {
                    text.append("\n  press ").append(number).append(' ').append(names[i]).append("  (").append(alert.getButton(which[i]).getText()).append(')');
                }
            }
        }
        // The window's view tree is walked as well, so dialogs with their own layouts show their
        // texts and clickable views.
        listViews(dialog.getWindow().getDecorView(), number, text);
        System.out.println(text);
    }

    /**
     * Walks the view tree depth first. A leaf TextView, buttons included, is printed when its id
     * is positive and below 0x01000000, or at least 0x7f000000, which leaves out the android
     * framework's own 0x01 package ids. A clickable one prints as press N with its resource entry
     * name, which press turns back into an id; the others print their text only.
     */
    private void listViews(View view, int number, StringBuilder text) {
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                listViews(((ViewGroup) view).getChildAt(i), number, text);
            }
        } else if (view instanceof TextView && view.getId() > 0 && view.getId() < 0x01000000 || view instanceof TextView && view.getId() >= 0x7f000000) {
            String name = view.getResources().getResourceEntryName(view.getId());
            if (view.hasOnClickListeners()) {
                text.append("\n  press ").append(number).append(' ').append(name).append("  (").append(((TextView) view).getText()).append(')');
            } else {
                text.append("\n  ").append(((TextView) view).getText());
            }
        }
    }

    /**
     * Looks the dialog up by its printed 1-based number; 0 or a number past the list throws
     * IndexOutOfBoundsException, which run prints. positive, negative and neutral click a standard
     * button, itemN clicks a list row, and any other word clicks the view with that id name.
     */
    private void press(int number, String button) {
        Dialog dialog = dialogs.get(number - 1);
        if (dialog instanceof AlertDialog && Arrays.asList("positive", "negative", "neutral").contains(button)) {
            int which = button.equals("positive") ? DialogInterface.BUTTON_POSITIVE
                    : button.equals("negative") ? DialogInterface.BUTTON_NEGATIVE : DialogInterface.BUTTON_NEUTRAL;
            ((AlertDialog) dialog).getButton(which).performClick();
            return;
        }
        if (dialog instanceof AlertDialog && button.matches("item\\d+")) {
            // substring(4) drops the item prefix, so item3 clicks row 3.
            Shadows.shadowOf((AlertDialog) dialog).clickOnItem(Integer.parseInt(button.substring(4)));
            return;
        }
        // Looks the word up as an id resource in the dialog context's package; getIdentifier
        // returns 0 for a name it does not know.
        int id = dialog.getContext().getResources().getIdentifier(button, "id", dialog.getContext().getPackageName());
        dialog.findViewById(id).performClick();
    }

    /**
     * Collects only the public instance methods declared on the facade class itself, so inherited
     * ones and the static getInstance are left out. getDeclaredMethods returns them in no
     * particular order, so the listing order and which same-named overload command() tries first
     * can vary.
     */
    private static List<Method> sdkMethods() {
        List<Method> methods = new ArrayList<Method>();
        for (Method m : BradaZaSDKAccessInterface.class.getDeclaredMethods()) {
            if (Modifier.isPublic(m.getModifiers()) && !Modifier.isStatic(m.getModifiers())) {
                methods.add(m);
            }
        }
        return methods;
    }

    /**
     * Lists each SDK method as its name followed by the simple names of its non-Activity parameter
     * types, the shape command() matches; e.g. a method taking (Activity, String, int) is listed
     * as its name followed by String int.
     */
    private static void usage() {
        System.out.println("commands (the activity is filled in; String[] and int[] as a,b,c; Intent as an action or -):");
        for (Method m : sdkMethods()) {
            StringBuilder line = new StringBuilder("  ").append(m.getName());
            for (Class<?> t : m.getParameterTypes()) {
                if (t != Activity.class) {
                    line.append(' ').append(t.getSimpleName());
                }
            }
            System.out.println(line);
        }
        System.out.println("  press N BUTTON\n  grant PERMISSION...\n  quit");
    }

    /**
     * Splits on whitespace but keeps double- or single-quoted text as one word without its quotes,
     * e.g. say "hello world" 'a b' x gives say, hello world, a b and x. A quote with no closing
     * mark is nothing special and stays part of a plain word, and '' gives an empty word.
     */
    private static List<String> split(String line) {
        List<String> words = new ArrayList<String>();
        Matcher m = Pattern.compile("\"([^\"]*)\"|'([^']*)'|(\\S+)").matcher(line);
        while (m.find()) {
            words.add(m.group(1) != null ? m.group(1) : m.group(2) != null ? m.group(2) : m.group(3));
        }
        return words;
    }
}
