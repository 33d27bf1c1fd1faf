// Stand-in for the MobPush SDK class com.mob.pushsdk.MobPush: it exists only so that MobPushManagerImpl.init finds it by name.
package com.mob.pushsdk;

public class MobPush {
}
