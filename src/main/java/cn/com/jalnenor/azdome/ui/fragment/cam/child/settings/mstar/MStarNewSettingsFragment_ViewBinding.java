/*
 * Binds the settings fragment's views to its fields and routes their clicks. The constructor looks
 * up each view by resource ID under the inflated root and stores it in the fragment. For clickable
 * views it also installs a debouncing listener that forwards to the fragment's onViewClicked.
 * Every clickable view is also kept in a field of this binder so unbind can detach its listener
 * later; several of these, such as the cl_res and cl_loop rows, are never stored in the fragment
 * at all. unbind reverses the work and may be called only once per binding.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.mstar;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.ui.widgets.TextImageView;

/**
 * One instance per bound fragment view; it holds the fragment and the twenty clickable views from
 * construction until unbind.
 */
public class MStarNewSettingsFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind relies on null here to detect a second call.
     */
    private MStarNewSettingsFragment target;
    /**
     * Each view* field holds a view that received a click listener, so unbind can remove it; all
     * are set in the constructor and nulled in unbind, which calls methods on them without null
     * checks.
     */
    private View viewScTime;
    private View viewScSpeed;
    private View viewScGps;
    private View viewScAdas;
    private View viewScParking;
    private View viewScKeyTone;
    private View viewClExp;
    private View viewClPowerSaving;
    private View viewClRes;
    private View viewClLoop;
    private View viewClGSensor;
    private View viewClEDog;
    private View viewClLanguage;
    private View viewClVolume;
    private View viewClSpeedUnit;
    private View viewTivWifiStar;
    private View viewTivResetStar;
    private View viewTivFormatStar;
    private View viewClLcdPower;
    private View viewClFlicker;

    /**
     * Performs the binding immediately. Each required lookup throws if its ID is absent or the
     * cast fails, which aborts the constructor partway with the earlier fragment fields already
     * assigned. target is final because the anonymous listeners capture it.
     */
    public MStarNewSettingsFragment_ViewBinding(final MStarNewSettingsFragment target, View source) {
        this.target = target;
        // findRequiredViewAsType combines lookup and type check; the quoted description text only
        // appears in the exception message when the lookup or cast fails.
        target.tivRes = Utils.findRequiredViewAsType(source, R.id.tiv_res, "field 'tivRes'", TextImageView.class);
        target.tivExp = Utils.findRequiredViewAsType(source, R.id.tiv_exp, "field 'tivExp'", TextImageView.class);
        target.tivLoop = Utils.findRequiredViewAsType(source, R.id.tiv_loop, "field 'tivLoop'", TextImageView.class);
        target.tivGSenor = Utils.findRequiredViewAsType(source, R.id.tiv_g_sensor, "field 'tivGSenor'", TextImageView.class);
        // For views that are both a field and a click source, the view is looked up once as a
        // plain View; castView checks its type for the fragment field, while the uncast reference
        // is kept for the listener and for unbind.
        View view = Utils.findRequiredView(source, R.id.sc_time, "field 'scTimeStamp' and method 'onViewClicked'");
        target.scTimeStamp = Utils.castView(view, R.id.sc_time, "field 'scTimeStamp'", SwitchCompat.class);
        this.viewScTime = view;
        // DebouncingOnClickListener calls doClick only for clicks it does not suppress as rapid
        // repeats, so a quick double tap reaches the fragment once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every listener calls the same fragment method with the clicked view, so any
                // per-control behavior there has to come from the view passed in, such as its ID.
                target.onViewClicked(v);
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.sc_speed, "field 'scSpeedStamp' and method 'onViewClicked'");
        target.scSpeedStamp = Utils.castView(view2, R.id.sc_speed, "field 'scSpeedStamp'", SwitchCompat.class);
        this.viewScSpeed = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View view3 = Utils.findRequiredView(source, R.id.sc_gps, "field 'scGPSStamp' and method 'onViewClicked'");
        target.scGPSStamp = Utils.castView(view3, R.id.sc_gps, "field 'scGPSStamp'", SwitchCompat.class);
        this.viewScGps = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View view4 = Utils.findRequiredView(source, R.id.sc_adas, "field 'scADAS' and method 'onViewClicked'");
        target.scADAS = Utils.castView(view4, R.id.sc_adas, "field 'scADAS'", SwitchCompat.class);
        this.viewScAdas = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // tiv_e_dog is bound as a field only; its row cl_e_dog gets the click listener further
        // down.
        target.tivEDog = Utils.findRequiredViewAsType(source, R.id.tiv_e_dog, "field 'tivEDog'", TextImageView.class);
        View view5 = Utils.findRequiredView(source, R.id.sc_parking, "field 'scParking' and method 'onViewClicked'");
        target.scParking = Utils.castView(view5, R.id.sc_parking, "field 'scParking'", SwitchCompat.class);
        this.viewScParking = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tivLanguage = Utils.findRequiredViewAsType(source, R.id.tiv_language, "field 'tivLanguage'", TextImageView.class);
        target.tivVolume = Utils.findRequiredViewAsType(source, R.id.tiv_volume, "field 'tivVolume'", TextImageView.class);
        View view6 = Utils.findRequiredView(source, R.id.sc_key_tone, "field 'scKeyTone' and method 'onViewClicked'");
        target.scKeyTone = Utils.castView(view6, R.id.sc_key_tone, "field 'scKeyTone'", SwitchCompat.class);
        this.viewScKeyTone = view6;
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tivSpeedUnit = Utils.findRequiredViewAsType(source, R.id.tiv_speed_unit, "field 'tivSpeedUnit'", TextImageView.class);
        // tv_version_star is bound as a plain TextView, unlike the TextImageView rows around it.
        target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version_star, "field 'tvVersion'", TextView.class);
        target.tivLCDPower = Utils.findRequiredViewAsType(source, R.id.tiv_lcd_power, "field 'tivLCDPower'", TextImageView.class);
        target.tivPowerSaving = Utils.findRequiredViewAsType(source, R.id.tiv_power_saving, "field 'tivPowerSaving'", TextImageView.class);
        target.tivFlicker = Utils.findRequiredViewAsType(source, R.id.tiv_flicker, "field 'tivFlicker'", TextImageView.class);
        // cl_exp and cl_power_saving are the only ConstraintLayout rows that are both stored in
        // the fragment and given listeners.
        View view7 = Utils.findRequiredView(source, R.id.cl_exp, "field 'clExp' and method 'onViewClicked'");
        target.clExp = Utils.castView(view7, R.id.cl_exp, "field 'clExp'", ConstraintLayout.class);
        this.viewClExp = view7;
        view7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // cl_time_stamp and cl_version are bound as fields only; they get no listener and so have
        // no binder field.
        target.clTimeStamp = Utils.findRequiredViewAsType(source, R.id.cl_time_stamp, "field 'clTimeStamp'", ConstraintLayout.class);
        View view8 = Utils.findRequiredView(source, R.id.cl_power_saving, "field 'clPowerSaving' and method 'onViewClicked'");
        target.clPowerSaving = Utils.castView(view8, R.id.cl_power_saving, "field 'clPowerSaving'", ConstraintLayout.class);
        this.viewClPowerSaving = view8;
        view8.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.clVersion = Utils.findRequiredViewAsType(source, R.id.cl_version, "field 'clVersion'", ConstraintLayout.class);
        // From here on the views get only a click listener. The description names just the method
        // and nothing is written into the fragment, so these views reach the fragment only as the
        // argument to onViewClicked.
        View view9 = Utils.findRequiredView(source, R.id.cl_res, "method 'onViewClicked'");
        this.viewClRes = view9;
        view9.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View view10 = Utils.findRequiredView(source, R.id.cl_loop, "method 'onViewClicked'");
        this.viewClLoop = view10;
        view10.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View view11 = Utils.findRequiredView(source, R.id.cl_g_sensor, "method 'onViewClicked'");
        this.viewClGSensor = view11;
        view11.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View view12 = Utils.findRequiredView(source, R.id.cl_e_dog, "method 'onViewClicked'");
        this.viewClEDog = view12;
        view12.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View view13 = Utils.findRequiredView(source, R.id.cl_language, "method 'onViewClicked'");
        this.viewClLanguage = view13;
        view13.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View view14 = Utils.findRequiredView(source, R.id.cl_volume, "method 'onViewClicked'");
        this.viewClVolume = view14;
        view14.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View view15 = Utils.findRequiredView(source, R.id.cl_speed_unit, "method 'onViewClicked'");
        this.viewClSpeedUnit = view15;
        view15.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // tiv_wifi_star, tiv_reset_star and tiv_format_star are click sources only, separate from
        // the TextImageView fields bound above.
        View view16 = Utils.findRequiredView(source, R.id.tiv_wifi_star, "method 'onViewClicked'");
        this.viewTivWifiStar = view16;
        view16.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View view17 = Utils.findRequiredView(source, R.id.tiv_reset_star, "method 'onViewClicked'");
        this.viewTivResetStar = view17;
        view17.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View view18 = Utils.findRequiredView(source, R.id.tiv_format_star, "method 'onViewClicked'");
        this.viewTivFormatStar = view18;
        view18.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View view19 = Utils.findRequiredView(source, R.id.cl_lcd_power, "method 'onViewClicked'");
        this.viewClLcdPower = view19;
        view19.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View view20 = Utils.findRequiredView(source, R.id.cl_flicker, "method 'onViewClicked'");
        this.viewClFlicker = view20;
        view20.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Throws IllegalStateException on a second call; otherwise it clears the fragment's view
     * fields and removes all twenty click listeners.
     */
    @Override
    public void unbind() {
        // Copied to a local so the field can be cleared before the fragment's fields are reset
        // through it.
        MStarNewSettingsFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first, so a repeated unbind fails the check above instead of calling methods on
        // views that are already nulled.
        this.target = null;
        // Nulling the fragment's fields lets the views be collected while the fragment object
        // lives on; reading them afterwards yields null.
        target.tivRes = null;
        target.tivExp = null;
        target.tivLoop = null;
        target.tivGSenor = null;
        target.scTimeStamp = null;
        target.scSpeedStamp = null;
        target.scGPSStamp = null;
        target.scADAS = null;
        target.tivEDog = null;
        target.scParking = null;
        target.tivLanguage = null;
        target.tivVolume = null;
        target.scKeyTone = null;
        target.tivSpeedUnit = null;
        target.tvVersion = null;
        target.tivLCDPower = null;
        target.tivPowerSaving = null;
        target.tivFlicker = null;
        target.clExp = null;
        target.clTimeStamp = null;
        target.clPowerSaving = null;
        target.clVersion = null;
        // Removing each listener matters because the anonymous listener holds the fragment through
        // the captured target; the view reference is then dropped from this binder as well.
        this.viewScTime.setOnClickListener(null);
        this.viewScTime = null;
        this.viewScSpeed.setOnClickListener(null);
        this.viewScSpeed = null;
        this.viewScGps.setOnClickListener(null);
        this.viewScGps = null;
        this.viewScAdas.setOnClickListener(null);
        this.viewScAdas = null;
        this.viewScParking.setOnClickListener(null);
        this.viewScParking = null;
        this.viewScKeyTone.setOnClickListener(null);
        this.viewScKeyTone = null;
        this.viewClExp.setOnClickListener(null);
        this.viewClExp = null;
        this.viewClPowerSaving.setOnClickListener(null);
        this.viewClPowerSaving = null;
        this.viewClRes.setOnClickListener(null);
        this.viewClRes = null;
        this.viewClLoop.setOnClickListener(null);
        this.viewClLoop = null;
        this.viewClGSensor.setOnClickListener(null);
        this.viewClGSensor = null;
        this.viewClEDog.setOnClickListener(null);
        this.viewClEDog = null;
        this.viewClLanguage.setOnClickListener(null);
        this.viewClLanguage = null;
        this.viewClVolume.setOnClickListener(null);
        this.viewClVolume = null;
        this.viewClSpeedUnit.setOnClickListener(null);
        this.viewClSpeedUnit = null;
        this.viewTivWifiStar.setOnClickListener(null);
        this.viewTivWifiStar = null;
        this.viewTivResetStar.setOnClickListener(null);
        this.viewTivResetStar = null;
        this.viewTivFormatStar.setOnClickListener(null);
        this.viewTivFormatStar = null;
        this.viewClLcdPower.setOnClickListener(null);
        this.viewClLcdPower = null;
        this.viewClFlicker.setOnClickListener(null);
        this.viewClFlicker = null;
    }
}
