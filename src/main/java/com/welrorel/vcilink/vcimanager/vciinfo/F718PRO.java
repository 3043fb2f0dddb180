/*
 * Describes the F718PRO style: PDU style, style id 20, flash index 0x8009000, circuit tests and
 * self-test turned off, a 64-byte USB send package and OSS child id 28. It also has its own bin
 * asset and head text.
 */
package com.welrorel.vcilink.vcimanager.vciinfo;

import com.welrorel.vcilink.vcimanager.VciInfo;
import com.welrorel.vcilink.vcimanager.VersionConfig;

@VersionConfig.VersionRule(styleName = "F718PRO")
public class F718PRO extends VciInfo {

	@Override
	public boolean pduStyle() {
		return true;
	}

	@Override
	public int vciStyleId() {
		return 20;
	}

	@Override
	public boolean supportOpenCircuitTest() {
		return false;
	}

	@Override
	public boolean supportShortCircuitTest() {
		return false;
	}

	@Override
	public long getFlashIndex() {
		return 0x8009000;
	}

	@Override
	public boolean supportSelfTest() {
		return false;
	}

	/**
	 * The only style shown that overrides the USB package size or supportSelfTest; the others keep
	 * VciInfo's values.
	 */
	@Override
	public int usbSendPackageSize() {
		return 64;
	}

	@Override
	public String getVciStyleName() {
		return "F718PRO";
	}

	@Override
	public int getOssUpgradeChildId() {
		return 28;
	}


	@Override
	public String getAssertBinName() {
		return "vcibin/_f718pro.bin";
	}

	@Override
	public String getBinId() {
		return "";
	}

	@Override
	public String getBinFileHead() {
		return "F718PRO STM32F0";
	}
}
