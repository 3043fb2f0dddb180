/*
 * Describes the CW700 style with CHD-700's settings apart from its name, style id 40, OSS child id
 * 55 and bin asset path. Shared settings are PDU style, flash index 0x8008000, no mini-VCI,
 * circuit tests off and the FV200 head text.
 */
package com.welrorel.vcilink.vcimanager.vciinfo;

import com.welrorel.vcilink.vcimanager.VciInfo;
import com.welrorel.vcilink.vcimanager.VersionConfig;

@VersionConfig.VersionRule(styleName = "CW700")
public class CW700 extends VciInfo {


	@Override
	public boolean pduStyle() {
		return true;
	}


	@Override
	public int vciStyleId() {
		return 40;
	}

	@Override
	public long getFlashIndex() {
		return 0x8008000;
	}

	@Override
	public boolean toMiniVci() {
		return false;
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
	public String getVciStyleName() {
		return "CW700";
	}

	@Override
	public int getOssUpgradeChildId() {
		return 55;
	}

	@Override
	public String getAssertBinName() {
		return "vcibin/_cw700.bin";
	}

	/**
	 * notResetAtSelfTest is true here, as it is in CHD-700, FV200, FV201, FV300, FV301 and FV500.
	 */
	@Override
	public boolean notResetAtSelfTest() {
		return true;
	}

	@Override
	public String getBinId() {
		return "";
	}

	@Override
	public String getBinFileHead() {
		return "FV200BIN VCI";
	}
}
