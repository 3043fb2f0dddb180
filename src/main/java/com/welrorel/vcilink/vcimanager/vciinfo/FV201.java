/*
 * Describes the FV201 style with FV200's settings except for style id 19, OSS child id 25, and its
 * own bin asset and head text. Shared settings are PDU style, flash index 0x500000, mini-VCI,
 * 256-byte sppBtSendPackageSize and circuit tests off.
 */
package com.welrorel.vcilink.vcimanager.vciinfo;

import com.welrorel.vcilink.vcimanager.VciInfo;
import com.welrorel.vcilink.vcimanager.VersionConfig;

@VersionConfig.VersionRule(styleName = "FV201")
public class FV201 extends VciInfo {


	@Override
	public boolean pduStyle() {
		return true;
	}


	@Override
	public int vciStyleId() {
		return 19;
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
		return 0x500000;
	}

	@Override
	public boolean toMiniVci() {
		return true;
	}

	@Override
	public int sppBtSendPackageSize() {
		return 256;
	}

	@Override
	public String getVciStyleName() {
		return "FV201";
	}

	@Override
	public int getOssUpgradeChildId() {
		return 25;
	}


	@Override
	public String getAssertBinName() {
		return "vcibin/_fv201.bin";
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
	 * Differs from FV200's head text only in the model digits.
	 */
	@Override
	public String getBinFileHead() {
		return "FV201BIN VCI";
	}
}
