/*
 * Describes the FV100 style, whose rule sets defineByJudgeMode with judgeMode 0x46 and lists
 * verMode 00 and 01. It has style id 1 and OSS child id 1, and final methods fix bin id 169, the
 * bundled asset and head text.
 */
package com.welrorel.vcilink.vcimanager.vciinfo;

import com.welrorel.vcilink.vcimanager.VciInfo;
import com.welrorel.vcilink.vcimanager.VersionConfig;

@VersionConfig.VersionRule(defineByJudgeMode = true, judgeMode = 0x46, verMode = {"00", "01"})
public class FV100 extends VciInfo{

	@Override
	public int vciStyleId() {
		return 1;
	}

	@Override
	public String getVciStyleName() {
		return "FV100";
	}

	@Override
	public int getOssUpgradeChildId() {
		return 1;
	}

	@Override
	public final String getAssertBinName() {
		return "vcibin/_fv100.bin";
	}

	@Override
	public final String getBinId() {
		return "169";
	}

	@Override
	public final String getBinFileHead() {
		return "FV100 VCISTM32";
	}
}
