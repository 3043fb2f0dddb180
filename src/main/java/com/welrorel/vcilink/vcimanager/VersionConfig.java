/*
 * Holds the values of a VersionRule annotation in a VersionConfig object. The constructor reads
 * every annotation element once into final fields, and the getters return them. getStyleName turns
 * a null style name into "". The nested VersionRule is kept at runtime on type declarations, so it
 * can be read by reflection and passed to the constructor.
 */
package com.welrorel.vcilink.vcimanager;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 版本特征规则配置，取自 VersionRule 注解
 */
public class VersionConfig {

    private final boolean defineByJudgeMode;
    private final boolean ignored;
    private final byte judgeMode;
    private final String[] verModes;
    private final String[] verModeHeaders;
    private final String[] verModeTails;
    private final String styleName;

    public VersionConfig(VersionRule versionRule) {
        verModes = versionRule.verMode();
        verModeHeaders = versionRule.verModeHeader();
        verModeTails = versionRule.verModeTail();
        defineByJudgeMode = versionRule.defineByJudgeMode();
        judgeMode = versionRule.judgeMode();
        styleName = versionRule.styleName();
        ignored = versionRule.ignore();
    }

    public boolean isDefineByJudgeMode() {
        return defineByJudgeMode;
    }

    public byte getJudgeMode() {
        return judgeMode;
    }

    /**
     * Returns "" in place of a null style name, so callers can use the result without a null
     * check.
     */
    public String getStyleName() {
        return styleName == null ? "" : styleName;
    }

    /**
     * These getters hand back the arrays read from the annotation without copying them here.
     */
    public String[] getVerModes() {
        return verModes;
    }

    public String[] getVerModeHeaders() {
        return verModeHeaders;
    }

    public String[] getVerModeTails() {
        return verModeTails;
    }

    /**
     * Because of RUNTIME retention and the TYPE target, getAnnotation(VersionRule.class) on a
     * class, interface or enum can return this rule; elements left unset give false, 0, empty
     * arrays and "".
     */
    @Target(ElementType.TYPE)
    @Retention(RetentionPolicy.RUNTIME)
    public @interface VersionRule {
        boolean defineByJudgeMode() default false;
        boolean ignore() default false;
        byte judgeMode() default 0x0;
        String[] verMode() default {};
        String[] verModeHeader() default {};
        String[] verModeTail() default {};
        String styleName() default "";
    }
}
