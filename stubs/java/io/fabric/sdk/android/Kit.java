// Stand-in for Fabric's Kit (Fabric is a crash-reporting service): a part handed to Fabric.with.
package io.fabric.sdk.android;

public abstract class Kit {
}
