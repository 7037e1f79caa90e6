// Stand-in for Fabric's Kit base class: a marker for what Fabric.with receives; does nothing; not the library.
package io.fabric.sdk.android;

public abstract class Kit {
}
