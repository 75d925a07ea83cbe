// Stand-in for the Facebook Audience Network SDK: the error a load reports.
package com.facebook.ads;

public class AdError {
}
