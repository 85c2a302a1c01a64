package app.net;

import static org.junit.Assert.assertEquals;

import ce.endpoints.ApiUrl;
import ce.endpoints.WebUrl;
import ce.host.HostConfig;

import org.junit.After;
import org.junit.Test;

/** API and H5 URLs are built from the one host setting, which points at this machine by default. */
public class HostSettingTest {

    @After
    public void reset() {
        HostConfig.setBackendHost(null);
        HostConfig.setEnvType(0);
        System.clearProperty(HostConfig.PROPERTY_HOST);
        System.clearProperty(HostConfig.PROPERTY_HOST + ".9");
    }

    @Test
    public void withoutASettingEveryHostIsTheLocalStandIn() {
        assertEquals("http://127.0.0.1:18080/pt/v1/qq_live_app/parent/options",
                ApiUrl.OPTION_URL.getUrlConfig().url());
        assertEquals("http://127.0.0.1:18080/app/promotionpage.html#/main_page/zx_privacyPolicy",
                WebUrl.AGREEMENT_PRIVACY_POLICY.url().url());
    }

    @Test
    public void propertyOfTheEnvironmentWinsOverTheGeneralOne() {
        System.setProperty(HostConfig.PROPERTY_HOST, "127.0.0.1:7001");
        System.setProperty(HostConfig.PROPERTY_HOST + ".9", "http://127.0.0.1:7009/");
        assertEquals("http://127.0.0.1:7001/pb/parent/register/v1/register", ApiUrl.REGISTER.url().url());

        HostConfig.setEnvType(9);
        assertEquals("http://127.0.0.1:7009/pb/parent/register/v1/register", ApiUrl.REGISTER.url().url());
        assertEquals("http://127.0.0.1:7009/parent/associate?phone=13800000001#/has_student",
                String.format(WebUrl.BIND_STUDENT.getUrlConfig().getUrl(), "13800000001"));
    }

    @Test
    public void runTimeOverrideWinsAndTheNamedConstantsFollowApiUrl() {
        System.setProperty(HostConfig.PROPERTY_HOST, "127.0.0.1:7001");
        HostConfig.setBackendHost("127.0.0.1:7100");
        assertEquals(ApiUrl.GET_PARENT_STUDENT_RELATION.getUrlConfig().url(),
                app.endpoints.UrlConfig.GET_PARENT_STUDENT_RELATION.url());
        assertEquals("http://127.0.0.1:7100/pt/v1/qq_live_app/getting_parent_student_relation",
                app.endpoints.UrlConfig.GET_PARENT_STUDENT_RELATION.url());
    }
}
