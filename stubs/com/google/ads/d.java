// Stand-in for the ad SDK's ad request (com.google.ads.d): not the SDK.
package com.google.ads;

public class d {
}
