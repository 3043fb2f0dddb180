/*
 * Describes the FV301 style with FV200's settings except for style id 25, OSS child id 31, and its
 * own bin asset and head text.
 */
package com.welrorel.vcilink.vcimanager.vciinfo;

import com.welrorel.vcilink.vcimanager.VciInfo;
import com.welrorel.vcilink.vcimanager.VersionConfig;

@VersionConfig.VersionRule(styleName = "FV301")
public class FV301 extends VciInfo {


	@Override
	public boolean pduStyle() {
		return true;
	}


	@Override
	public int vciStyleId() {
		return 25;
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

	/**
	 * The 256 here matches A8-VCI, FV200, FV201 and FV500.
	 */
	@Override
	public int sppBtSendPackageSize() {
		return 256;
	}

	@Override
	public String getVciStyleName() {
		return "FV301";
	}

	/**
	 * Child id 31 is used by no other style shown here.
	 */
	@Override
	public int getOssUpgradeChildId() {
		return 31;
	}


	@Override
	public String getAssertBinName() {
		return "vcibin/_fv301.bin";
	}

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
		return "FV301BIN VCI";
	}
}
