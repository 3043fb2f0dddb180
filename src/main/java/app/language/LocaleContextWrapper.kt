/*
 * Builds a context whose resources use one given locale. The locale is written into the base
 * configuration, which then feeds either a new configuration context or an in-place resources
 * update.
 */
package app.language

import android.content.Context
import android.content.ContextWrapper
import android.os.Build
import android.os.LocaleList
import java.util.Locale

class LocaleContextWrapper(base: Context) : ContextWrapper(base) {
   companion object {
       fun wrap(ctx: Context, locale: Locale): ContextWrapper {
           var ctx = ctx

           var res = ctx.resources
           var config = res.configuration

           if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
               config.setLocales(LocaleList(locale))
           }
           else {
               config.locale = locale
           }

           // Below API 25, the shared resources are changed in place.
           if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
               ctx = ctx.createConfigurationContext(config)
           }
           else {
               res.updateConfiguration(config, res.displayMetrics)
           }

           return LocaleContextWrapper(ctx)
       }
   }
}
