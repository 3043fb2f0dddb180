/*
 * Describes the A8-VCI style through fixed VciInfo answers: PDU style, style id 18, flash index
 * 0x500000, mini-VCI flag set, OSS child id 22, and its bundled bin asset with head text.
 */
package com.welrorel.vcilink.vcimanager.vciinfo;

import com.welrorel.vcilink.vcimanager.VciInfo;
import com.welrorel.vcilink.vcimanager.VersionConfig;

@VersionConfig.VersionRule(styleName = "A8-VCI")
public class A8Vci extends VciInfo {

	@Override
	public boolean pduStyle() {
		return true;
	}

	@Override
	public int vciStyleId() {
		return 18;
	}


	@Override
	public int sppBtSendPackageSize() {
		return 256;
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
	public String getVciStyleName() {
		return "A8-VCI";
	}

	@Override
	public int getOssUpgradeChildId() {
		return 22;
	}

	@Override
	public String getAssertBinName() {
		return "vcibin/_a8vci.bin";
	}

	@Override
	public String getBinId() {
		return "";
	}

	@Override
	public String getBinFileHead() {
		return "A8-VCI  VCIATMEL";
	}

	/**
	 * Of the styles shown with a 256-byte sppBtSendPackageSize, only this one also overrides the
	 * send wait, setting it to 10.
	 */
	@Override
	public int sppBtSendPackageWait() {
		return 10;
	}
}
