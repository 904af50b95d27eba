/*
 * Stand-in for the Facebook Audience Network SDK: ad services are not rebuilt here. Only the
 * members this app calls; no ad ever fills.
 */
package com.facebook.ads;

/**
 * Carries no code or message, unlike the SDK's AdError, which has getErrorCode and
 * getErrorMessage.
 */
public class AdError {
}
