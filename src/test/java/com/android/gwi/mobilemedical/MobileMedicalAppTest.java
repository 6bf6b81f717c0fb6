package com.android.gwi.mobilemedical;

import static org.junit.Assert.assertFalse;

import com.android.gwi.mobilemedical.push.GWIPushManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MobileMedicalAppTest {

    @Test
    public void appStartRegistersForPush() {
        MobileMedicalApp app = (MobileMedicalApp) RuntimeEnvironment.getApplication();

        assertFalse(GWIPushManager.getInstance().regiestObserver(app));
    }
}
