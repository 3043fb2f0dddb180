/*
 * Builds styled text for agreement links and tab titles. applyAgreementLinks returns a prefix
 * followed by the privacy or registration agreement string, with that second part coloured and
 * made clickable through AgreementSpan. The returned builder is not put on the TextView, so the
 * caller must set it as the text. Clicks then open the matching link from the app config in
 * AncelWebActivity. setStyledTabText reapplies a tab's current text with a StyleSpan over its full
 * length.
 */
package app.settings

import android.content.Context
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.R
import com.google.android.material.tabs.TabLayout
import com.welrorel.ancel.mobile.ui.help.AncelWebActivity
import com.welrorel.baselib.app.BaseApplication

object SpanUtils {
    /**
     * type 1 opens the privacy agreement and type 2 the registration agreement; any other value
     * makes the click do nothing.
     */
    class AgreementSpan(private val type: Int, private val context: Context) : ClickableSpan() {
        override fun onClick(widget: View) {
            var url: String? = null
            when (type) {
                1 -> {
                    val content = context.getString(R.string.privacy_agreement)
                    // The title drops the first and last character of the agreement string, so
                    // that string must be at least two characters long.
                    val title = content.substring(1, context.getString(R.string.privacy_agreement).length - 1)
                    // The link may be null when there is no app config.
                    url = BaseApplication.getInstance().getAppConfig()?.privacyAgreementLink()
                    AncelWebActivity.Companion.start(context, title, url)
                }
                2 -> {
                    val content = context.getString(R.string.registration_agreement)
                    val title = content.substring(1, context.getString(R.string.registration_agreement).length - 1)
                    url = BaseApplication.getInstance().getAppConfig()?.registrationAgreementLink()
                    AncelWebActivity.Companion.start(context, title, url)
                }
            }
        }

        /**
         * Not calling super skips ClickableSpan's default link colour and underline, so the
         * ForegroundColorSpan colour shows without an underline.
         */
        override fun updateDrawState(ds: TextPaint) {
            ds.isUnderlineText = false
        }
    }

    fun applyAgreementLinks(ctx: Context, textView: TextView, type: Int): SpannableStringBuilder {
        // A LinkMovementMethod is needed for the TextView to deliver clicks to the ClickableSpan.
        textView.movementMethod = LinkMovementMethod.getInstance()
        textView.highlightColor = ContextCompat.getColor(ctx, res.R.color.link_highlight)
        val first = ctx.getString(R.string.agreement_prefix)
        val second = when (type) {
            1 -> ctx.getString(R.string.privacy_agreement)
            2 -> ctx.getString(R.string.registration_agreement)
            else -> ""
        }
        val ssb = SpannableStringBuilder()
        ssb.append(first)
        ssb.append(second)
        val fcs = ForegroundColorSpan(ContextCompat.getColor(ctx, R.color.agreement_link))
        val agreementSpan = AgreementSpan(type, ctx)
        // Both spans cover only the second part: with a 6-character prefix and a 10-character
        // agreement string they run from 6 to 16.
        ssb.setSpan(fcs, first.length, first.length + second.length, 33)
        ssb.setSpan(agreementSpan, first.length, first.length + second.length, 33)
        return ssb
    }

    /**
     * style is a Typeface style value passed to StyleSpan; a null tab is ignored.
     */
    fun setStyledTabText(tab: TabLayout.Tab?, style: Int) {
        if (tab != null) {
            val text = tab.text.toString()
            val spannable = SpannableString(text)
            val spanStyle = StyleSpan(style)
            spannable.setSpan(spanStyle, 0, text.length, 33)
            tab.setText(spannable)
        }
    }
}
