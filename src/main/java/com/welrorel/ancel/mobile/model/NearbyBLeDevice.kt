/*
 * Empty marker class with no properties or behaviour.
 */
package com.welrorel.ancel.mobile.model

class NearbyBLeDevice
