/*
 * Android activity that creates the Game. After the base setup, it chooses the ad manager's
 * registration mode from the device locale. The mode is registration at launch when the locale's
 * ISO3 country is "USA", and ad hoc otherwise.
 */
package com.midavel.diving;

import android.os.Bundle;

import com.midavel.ag.BaseActivity;
import com.midavel.ag.BaseGame;
import com.belmetix.mobile.webview.sdk.AdManagerFactory;
import com.belmetix.mobile.webview.sdk.IAdManager;

public class GameActivity extends BaseActivity {

    @Override
    protected final BaseGame createGame() {
        return new Game();
    }

    @Override
    protected final String getAnalyticsId() {
        return "UA-00000000-0";
    }

    @Override
    protected final String getAdPublisherId() {
        return "YOUR_AD_PUBLISHER_ID";
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isUsLocale = false;
        // Each link of the resources, configuration and locale chain is checked first. If any is
        // null, isUsLocale stays false, which also makes GameScene skip its full-screen ad.
        if (super.getResources() != null 
        		&& super.getResources().getConfiguration() != null 
        		&& super.getResources().getConfiguration().locale != null) {
        	isUsLocale = "USA".equals(super.getResources().getConfiguration().locale.getISO3Country());
        }
        adManager = AdManagerFactory.createInstance(super.getApplication());
        if (isUsLocale) {
        	adManager.setRegistrationMode(IAdManager.RegistrationMode.RegistrationAtLaunch);
        } else {
        	adManager.setRegistrationMode(IAdManager.RegistrationMode.RegistrationAdHoc);
        }
    }
    
    public IAdManager adManager;
    public boolean isUsLocale;
	
}
