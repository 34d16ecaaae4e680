// Stand-in for the ad SDK's ad size (com.google.ads.g): not the SDK. g.a is the banner size.
package com.google.ads;

public final class g {
	public static final g a = new g();
}
