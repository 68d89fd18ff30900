// Stand-in for Answers analytics (com.crashlytics.sdk.android), which no registry serves: a kit
// to hand to Fabric.with that reports nothing.
package com.crashlytics.android.answers;

public class Answers {
}
