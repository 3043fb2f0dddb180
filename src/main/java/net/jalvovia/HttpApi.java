/*
 * Turns an HttpRequestParam into an HTTP call through the xUtils client. requestBytes calls
 * request2, which resolves the address with buildUrl and baseUrlForRegion and maps an int code to
 * a verb with toHttpMethod. buildParams then fills a RequestParams with timeouts, an MD5 xkey and
 * sign, and the caller's query, header and body pairs. Unblocked requests are queued and report
 * "0" at once, while the rest block and return the response text.
 */
package net.jalvovia;

import com.jaltanex.adiagservice.data.HttpRequestParam;
import com.jaltanex.adiagservice.data.KeyValue;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.x;

import util.Md5Hasher;

public class HttpApi {
    private static HttpApi ins_;
    private HttpApi(){}

    /**
     * Null lists and a null or empty dsn, lang or msg are skipped, but xkey and sign are always
     * added first.
     */
    private static RequestParams buildParams(String url, final String dsn, final String lang, List<KeyValue> param, List<KeyValue> head, List<KeyValue> body, final String msg)
    {
        RequestParams params = new RequestParams(url);
        params.setConnectTimeout(60 * 1000);
        params.setReadTimeout(60 * 1000);
        params.setMaxRetryCount(5);
        // xkey hashes the dsn with the current millisecond time, so it differs per call; a null
        // dsn still enters the text as "null".
        String xkey = Md5Hasher.stringMd5(dsn + "-" + System.currentTimeMillis());
        params.addParameter("xkey", xkey);
        // sign is the MD5 of xkey followed by a comma and a fixed string, so it changes whenever
        // xkey does.
        params.addParameter("sign", Md5Hasher.stringMd5(xkey + ",<API_SIGN_SECRET>"));
        if(dsn != null && !dsn.isEmpty())
        {
            params.addParameter("sn", dsn);
        }

        if(lang != null && !lang.isEmpty())
        {
            params.addParameter("lang", lang);
        }

        if (param != null)
        {
            for (KeyValue buf : param)
            {
                params.addParameter(buf.getKey(), buf.getValue());
            }
        }

        if(head != null)
        {
            for (KeyValue buf : head)
            {
                params.addHeader(buf.getKey(), buf.getValue());
            }
        }

        if(body != null)
        {
            for (KeyValue buf : body)
            {
                params.addBodyParameter(buf.getKey(), buf.getValue());
            }
        }

        if(msg != null && !msg.isEmpty())
        {
            params.addBodyParameter(null, msg);
        }

        return params;
    }

    /**
     * A null or empty domain falls back to a host chosen by region, and the url is appended with
     * no separator added.
     */
    private static String buildUrl (boolean isEquipTypePc, HttpRequestParam param)
    {
        String domain = param.getDomain();
        if(domain == null || domain.isEmpty())
        {
            domain = baseUrlForRegion(isEquipTypePc, param.getRegion());
        }

        return domain + param.getUrl();
    }

    /**
     * Region 0 is replaced from the device type, becoming 1 for a PC and 2 otherwise. Only 1
     * selects the first host, and any other value, negatives included, selects the second. So
     * region 0 with isEquipTypePc false ends in the default branch.
     */
    private static String baseUrlForRegion(boolean isEquipTypePc, int region)
    {
        String url;
        if(region == 0)
        {
            region = isEquipTypePc ? 1 : 2;
        }

        switch (region)
        {
            case 1:
                url = "http://download-one.example";
                break;
            default:
                url = "http://download-two.example";
                break;
        }

        return url;
    }

    /**
     * Codes 0 to 10 map to a fixed verb; any other value falls back to GET instead of failing.
     */
    private static HttpMethod toHttpMethod(int value)
    {
        HttpMethod ret;
        switch (value)
        {
            case 0:
                ret = HttpMethod.GET;
                break;
            case 1:
                ret = HttpMethod.POST;
                break;
            case 2:
                ret = HttpMethod.PUT;
                break;
            case 3:
                ret = HttpMethod.PATCH;
                break;
            case 4:
                ret = HttpMethod.HEAD;
                break;
            case 5:
                ret = HttpMethod.MOVE;
                break;
            case 6:
                ret = HttpMethod.COPY;
                break;
            case 7:
                ret = HttpMethod.DELETE;
                break;
            case 8:
                ret = HttpMethod.OPTIONS;
                break;
            case 9:
                ret = HttpMethod.TRACE;
                break;
            case 10:
                ret = HttpMethod.CONNECT;
                break;
            default:
                ret = HttpMethod.GET;
                break;
        }

        return ret;
    }

    /**
     * synchronized keeps concurrent first calls from creating two instances.
     */
    public synchronized static HttpApi getInstance(){
        if(ins_ == null)
        {
            ins_ = new HttpApi();
        }

        return ins_;
    }

    /**
     * Returns null for a null param or a failed blocking call; blocking mode holds the calling
     * thread through the timeouts and retries set in buildParams.
     */
    private String request2(boolean isPc, String dsn, String lang, HttpRequestParam param)
    {
        if(param == null)
        {
            return null;
        }

        String result = null;
        HttpMethod httpMethod;
        String url = buildUrl(isPc, param);
        httpMethod = toHttpMethod(param.getMethod());
        RequestParams params = buildParams(url, dsn, lang, param.getParam(), param.getHeader(), param.getBody(), param.getContent());

        if(param.getUnblocked())    // unblocked request
        {
            x.http().request(httpMethod, params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result)
                {

                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback)
                {

                }

                @Override
                public void onCancelled(CancelledException cex)
                {

                }

                @Override
                public void onFinished()
                {

                }
            });

            // "0" is returned as soon as the request is queued, before any response arrives.
            result = String.valueOf(0);
        } else {
            try
            {
                // Any Throwable is printed and leaves result null.
                result = x.http().requestSync(httpMethod, params, String.class);
            }  catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }

        return result;
    }

    public byte[] requestBytes(boolean isEquipTypePc, String dsn, String lang, HttpRequestParam param)
    {
        byte[] result = null;
        String response = request2(isEquipTypePc, dsn, lang, param);
        if(response != null)
        {
            // getBytes with no charset uses the platform default, which is UTF-8 on Android.
            result = response.getBytes();
        }

        return result;
    }
}
