/*
 * Describes the CHD-700 style as fixed VciInfo answers: PDU style, style id 38, flash index
 * 0x8008000, and no mini-VCI. Open and short circuit tests are off, and notResetAtSelfTest is
 * true.
 */
package com.welrorel.vcilink.vcimanager.vciinfo;

import com.welrorel.vcilink.vcimanager.VciInfo;
import com.welrorel.vcilink.vcimanager.VersionConfig;

@VersionConfig.VersionRule(styleName = "CHD-700")
public class CHD_700 extends VciInfo {


	@Override
	public boolean pduStyle() {
		return true;
	}


	@Override
	public int vciStyleId() {
		return 38;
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
		return "CHD-700";
	}

	@Override
	public int getOssUpgradeChildId() {
		return 54;
	}

	@Override
	public String getAssertBinName() {
		return "vcibin/_chd700.bin";
	}

	@Override
	public boolean notResetAtSelfTest() {
		return true;
	}

	@Override
	public String getBinId() {
		return "";
	}

	/**
	 * CW700, FV200 and FV300 return this same head text, while each has its own asset path except
	 * FV300.
	 */
	@Override
	public String getBinFileHead() {
		return "FV200BIN VCI";
	}
}
