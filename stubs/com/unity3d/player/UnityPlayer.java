// Stand-in for the Unity engine's UnityPlayer: the SDK's host is a Unity game, which is not rebuilt
// here. It prints one line per message that the SDK sends to the game.
package com.unity3d.player;

public class UnityPlayer {

    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        System.out.println("UnitySendMessage " + gameObject + " " + methodName + " " + message);
    }
}
