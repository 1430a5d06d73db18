// Stand-in for the old ad SDK: a request for an ad, which the stand-in never serves.
package com.google.ads;

public class AdRequest {
}
