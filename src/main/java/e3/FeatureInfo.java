package e3;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the feature code a FeatureUpgradeProvider serves, and the languages it accepts (none
 * listed: every language).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface FeatureInfo {
    String code();

    String[] acceptLang() default {};
}
