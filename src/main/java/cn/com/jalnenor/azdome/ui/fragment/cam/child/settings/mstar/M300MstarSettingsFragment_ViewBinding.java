/*
 * Binds the views of an M300MstarSettingsFragment layout to that fragment's fields and sends
 * clicks on settings rows and switches to its single onViewClicked(View) handler. The constructor
 * looks up each view by resource id inside the given source view and casts it to the field's
 * declared type. For clickable views it also installs a debouncing click listener that forwards
 * the clicked view to the fragment. Views that take a listener are kept in private fields here so
 * unbind can later detach them. unbind must follow the constructor exactly once: it clears the
 * fragment's view fields, removes every listener and drops the fragment reference, and a second
 * call throws.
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
 * Holds one fragment's bindings between construction and unbind; the fragment reference also
 * serves as the flag that tells unbind whether it has already run.
 */
public class M300MstarSettingsFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind; null afterwards means the bindings are gone,
     * and a repeated unbind is rejected.
     */
    private M300MstarSettingsFragment target;

    /**
     * Each field in this group records a view that received a click listener and exists only so
     * unbind can call setOnClickListener(null) on it. The fragment's own field for the same view,
     * where one exists, is nulled separately.
     */
    private View viewScMic;
    private View viewScSpeed;
    private View viewScGps;
    private View viewScAdas;
    private View viewScParking;
    private View viewScKeyTone;
    private View viewClExp;
    private View viewScTime;
    private View viewScDate;
    private View viewScLogo;
    private View viewScRinging;
    private View viewClPowerSaving;
    private View viewClTimezoneSetting;
    private View viewScVoiceControl;
    private View viewTivVoiceControlDescribe;
    private View viewTivGpsInfo;
    private View viewClSpeedUnit;
    /**
     * From this field on, the views have no matching fragment field because they are bound for
     * clicks only. These references are the only handle unbind has to remove their listeners.
     */
    private View viewClRes;
    private View viewClLoop;
    private View viewClGSensor;
    private View viewClDateFormat;
    private View viewClEDog;
    private View viewClLanguage;
    private View viewClVolume;
    private View viewTivWifiStar;
    private View viewTivResetStar;
    private View viewTivFormatStar;
    private View viewClLcdPower;
    private View viewClFlicker;

    /**
     * source is the root view searched for every id, and target receives the found views. Every
     * lookup is required, so if source lacks one of these ids, or an id resolves to a view of
     * another type, the constructor throws. Fields assigned before the failure stay set on the
     * fragment.
     */
    public M300MstarSettingsFragment_ViewBinding(final M300MstarSettingsFragment target, View source) {
        this.target = target;

        // Reused scratch reference: for each clickable view it carries the looked-up view through
        // the cast, the stored listener field and setOnClickListener.
        View view;
        // Display-only views use findRequiredViewAsType, which does the lookup and cast in one
        // call. The quoted text only names the field in the error raised when the id is absent or
        // the type is wrong.
        target.tivRes = Utils.findRequiredViewAsType(source, R.id.tiv_res, "field 'tivRes'", TextImageView.class);
        target.tivExp = Utils.findRequiredViewAsType(source, R.id.tiv_exp, "field 'tivExp'", TextImageView.class);
        target.tivLoop = Utils.findRequiredViewAsType(source, R.id.tiv_loop, "field 'tivLoop'", TextImageView.class);
        target.tivGSenor = Utils.findRequiredViewAsType(source, R.id.tiv_g_sensor, "field 'tivGSenor'", TextImageView.class);
        target.tivDateFormat = Utils.findRequiredViewAsType(source, R.id.tiv_date_format, "field 'tivDateFormat'", TextImageView.class);
        // Clickable views that have a fragment field take three steps: an untyped required lookup,
        // a checked cast into the fragment field, and storing the same view here for unbind. The
        // description names both the field and the method, so a failure message covers either use.
        view = Utils.findRequiredView(source, R.id.sc_mic, "field 'scMic' and method 'onViewClicked'");
        target.scMic = Utils.castView(view, R.id.sc_mic, "field 'scMic'", SwitchCompat.class);
        viewScMic = view;
        // DebouncingOnClickListener calls doClick only while clicks are not being suppressed, so a
        // rapid second tap is dropped rather than handled twice. The anonymous class captures
        // target, which is why unbind must remove it to release the fragment.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every listener in this constructor forwards to the same onViewClicked and passes
                // the clicked view. The fragment therefore has to tell rows and switches apart by
                // the view it receives, for example by its id.
                target.onViewClicked(v);
            }
        });
        // Resource id sc_speed feeds field scSpeedStamp, while this class keeps the view as
        // viewScSpeed. The three names differ, so search by the id when tracing a click.
        view = Utils.findRequiredView(source, R.id.sc_speed, "field 'scSpeedStamp' and method 'onViewClicked'");
        target.scSpeedStamp = Utils.castView(view, R.id.sc_speed, "field 'scSpeedStamp'", SwitchCompat.class);
        viewScSpeed = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.sc_gps, "field 'scGPSStamp' and method 'onViewClicked'");
        target.scGPSStamp = Utils.castView(view, R.id.sc_gps, "field 'scGPSStamp'", SwitchCompat.class);
        viewScGps = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.sc_adas, "field 'scADAS' and method 'onViewClicked'");
        target.scADAS = Utils.castView(view, R.id.sc_adas, "field 'scADAS'", SwitchCompat.class);
        viewScAdas = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // tivEDog gets a field but no listener. The view with id cl_e_dog is bound near the end of
        // the constructor with a listener and no field.
        target.tivEDog = Utils.findRequiredViewAsType(source, R.id.tiv_e_dog, "field 'tivEDog'", TextImageView.class);
        view = Utils.findRequiredView(source, R.id.sc_parking, "field 'scParking' and method 'onViewClicked'");
        target.scParking = Utils.castView(view, R.id.sc_parking, "field 'scParking'", SwitchCompat.class);
        viewScParking = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tivLanguage = Utils.findRequiredViewAsType(source, R.id.tiv_language, "field 'tivLanguage'", TextImageView.class);
        target.tivVolume = Utils.findRequiredViewAsType(source, R.id.tiv_volume, "field 'tivVolume'", TextImageView.class);
        view = Utils.findRequiredView(source, R.id.sc_key_tone, "field 'scKeyTone' and method 'onViewClicked'");
        target.scKeyTone = Utils.castView(view, R.id.sc_key_tone, "field 'scKeyTone'", SwitchCompat.class);
        viewScKeyTone = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tivSpeedUnit = Utils.findRequiredViewAsType(source, R.id.tiv_speed_unit, "field 'tivSpeedUnit'", TextImageView.class);
        // tv_version_star is cast to TextView rather than TextImageView. The view in the layout
        // must be a TextView or a subclass, or the cast check fails.
        target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version_star, "field 'tvVersion'", TextView.class);
        target.tivLCDPower = Utils.findRequiredViewAsType(source, R.id.tiv_lcd_power, "field 'tivLCDPower'", TextImageView.class);
        target.tivPowerSaving = Utils.findRequiredViewAsType(source, R.id.tiv_power_saving, "field 'tivPowerSaving'", TextImageView.class);
        target.tivFlicker = Utils.findRequiredViewAsType(source, R.id.tiv_flicker, "field 'tivFlicker'", TextImageView.class);
        // clExp is both a fragment field and a click source, unlike cl_res and the other rows that
        // are bound later with a listener only.
        view = Utils.findRequiredView(source, R.id.cl_exp, "field 'clExp' and method 'onViewClicked'");
        target.clExp = Utils.castView(view, R.id.cl_exp, "field 'clExp'", ConstraintLayout.class);
        viewClExp = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // clMic is field-only: it registers no listener here, so clicks on it reach onViewClicked
        // only if the fragment wires them itself.
        target.clMic = Utils.findRequiredViewAsType(source, R.id.cl_mic, "field 'clMic'", ConstraintLayout.class);
        // Id sc_time is bound to field scSlowMotion, and on the next binding id sc_date goes to
        // scDateStamp. If one of them is renamed, keep the id, the fragment field and the stored
        // view field in step.
        view = Utils.findRequiredView(source, R.id.sc_time, "field 'scSlowMotion' and method 'onViewClicked'");
        target.scSlowMotion = Utils.castView(view, R.id.sc_time, "field 'scSlowMotion'", SwitchCompat.class);
        viewScTime = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.sc_date, "field 'scDateStamp' and method 'onViewClicked'");
        target.scDateStamp = Utils.castView(view, R.id.sc_date, "field 'scDateStamp'", SwitchCompat.class);
        viewScDate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.sc_logo, "field 'scLogoStamp' and method 'onViewClicked'");
        target.scLogoStamp = Utils.castView(view, R.id.sc_logo, "field 'scLogoStamp'", SwitchCompat.class);
        viewScLogo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.sc_ringing, "field 'scRinging' and method 'onViewClicked'");
        target.scRinging = Utils.castView(view, R.id.sc_ringing, "field 'scRinging'", SwitchCompat.class);
        viewScRinging = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cl_power_saving, "field 'clPowerSaving' and method 'onViewClicked'");
        target.clPowerSaving = Utils.castView(view, R.id.cl_power_saving, "field 'clPowerSaving'", ConstraintLayout.class);
        viewClPowerSaving = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.clVersion = Utils.findRequiredViewAsType(source, R.id.cl_version, "field 'clVersion'", ConstraintLayout.class);
        view = Utils.findRequiredView(source, R.id.cl_timezone_setting, "field 'clTimezoneSetting' and method 'onViewClicked'");
        target.clTimezoneSetting = Utils.castView(view, R.id.cl_timezone_setting, "field 'clTimezoneSetting'", ConstraintLayout.class);
        viewClTimezoneSetting = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The timezone text view is display-only, while the separate cl_timezone_setting view
        // bound just above carries the click.
        target.tivTimezoneSetting = Utils.findRequiredViewAsType(source, R.id.tiv_timezone_setting, "field 'tivTimezoneSetting'", TextImageView.class);
        target.clVoiceControl = Utils.findRequiredViewAsType(source, R.id.cl_voice_control, "field 'clVoiceControl'", ConstraintLayout.class);
        view = Utils.findRequiredView(source, R.id.sc_voice_control, "field 'scVoiceControl' and method 'onViewClicked'");
        target.scVoiceControl = Utils.castView(view, R.id.sc_voice_control, "field 'scVoiceControl'", SwitchCompat.class);
        viewScVoiceControl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // TextImageView views can be click sources too: tiv_voice_control_describe and
        // tiv_gps_info each get both a typed field and a listener.
        view = Utils.findRequiredView(source, R.id.tiv_voice_control_describe, "field 'tivVoiceControlDescribe' and method 'onViewClicked'");
        target.tivVoiceControlDescribe = Utils.castView(view, R.id.tiv_voice_control_describe, "field 'tivVoiceControlDescribe'", TextImageView.class);
        viewTivVoiceControlDescribe = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tiv_gps_info, "field 'tivGpsInfo' and method 'onViewClicked'");
        target.tivGpsInfo = Utils.castView(view, R.id.tiv_gps_info, "field 'tivGpsInfo'", TextImageView.class);
        viewTivGpsInfo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // These two app-info views are bound without listeners, so they need no stored view field
        // and unbind only nulls them on the fragment.
        target.clAppInfo = Utils.findRequiredViewAsType(source, R.id.cl_app_info, "field 'clAppInfo'", ConstraintLayout.class);
        target.tvAppInfoStar = Utils.findRequiredViewAsType(source, R.id.tv_app_info_star, "field 'tvAppInfoStar'", TextView.class);
        view = Utils.findRequiredView(source, R.id.cl_speed_unit, "field 'clSpeedUnit' and method 'onViewClicked'");
        target.clSpeedUnit = Utils.castView(view, R.id.cl_speed_unit, "field 'clSpeedUnit'", ConstraintLayout.class);
        viewClSpeedUnit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // From here on, views are looked up for their clicks only. The description names just the
        // method, no fragment field is assigned, and the found view is kept solely in this class.
        view = Utils.findRequiredView(source, R.id.cl_res, "method 'onViewClicked'");
        viewClRes = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cl_loop, "method 'onViewClicked'");
        viewClLoop = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cl_g_sensor, "method 'onViewClicked'");
        viewClGSensor = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cl_date_format, "method 'onViewClicked'");
        viewClDateFormat = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cl_e_dog, "method 'onViewClicked'");
        viewClEDog = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cl_language, "method 'onViewClicked'");
        viewClLanguage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cl_volume, "method 'onViewClicked'");
        viewClVolume = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The wifi, reset and format views follow the same click-only pattern, so their handling
        // lives entirely in onViewClicked.
        view = Utils.findRequiredView(source, R.id.tiv_wifi_star, "method 'onViewClicked'");
        viewTivWifiStar = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tiv_reset_star, "method 'onViewClicked'");
        viewTivResetStar = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tiv_format_star, "method 'onViewClicked'");
        viewTivFormatStar = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cl_lcd_power, "method 'onViewClicked'");
        viewClLcdPower = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cl_flicker, "method 'onViewClicked'");
        viewClFlicker = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Reverses the constructor in two stages. The fragment's fields become null so it no longer
     * holds views, and each stored view loses its listener so no view keeps a path back to the
     * fragment through the captured target.
     */
    @Override
    public void unbind() {
        // Copies the field into a local so the clearing below can still reach the fragment after
        // this.target is reset.
        M300MstarSettingsFragment target = this.target;
        // A second unbind fails fast here instead of touching fields that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Reset before any field is cleared, so this instance counts as unbound even if a later
        // step throws.
        this.target = null;

        // Clears the fragment fields in the same order the constructor assigned them. A field
        // added to the constructor needs a matching line here, or the fragment keeps that view
        // after unbinding.
        target.tivRes = null;
        target.tivExp = null;
        target.tivLoop = null;
        target.tivGSenor = null;
        target.tivDateFormat = null;
        target.scMic = null;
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
        target.clMic = null;
        target.scSlowMotion = null;
        target.scDateStamp = null;
        target.scLogoStamp = null;
        target.scRinging = null;
        target.clPowerSaving = null;
        target.clVersion = null;
        target.clTimezoneSetting = null;
        target.tivTimezoneSetting = null;
        target.clVoiceControl = null;
        target.scVoiceControl = null;
        target.tivVoiceControlDescribe = null;
        target.tivGpsInfo = null;
        target.clAppInfo = null;
        target.tvAppInfoStar = null;
        target.clSpeedUnit = null;

        // Each stored view loses its listener before its reference is dropped. These views are
        // non-null here because an instance exists only if its constructor finished and assigned
        // every one of them.
        viewScMic.setOnClickListener(null);
        viewScMic = null;
        viewScSpeed.setOnClickListener(null);
        viewScSpeed = null;
        viewScGps.setOnClickListener(null);
        viewScGps = null;
        viewScAdas.setOnClickListener(null);
        viewScAdas = null;
        viewScParking.setOnClickListener(null);
        viewScParking = null;
        viewScKeyTone.setOnClickListener(null);
        viewScKeyTone = null;
        viewClExp.setOnClickListener(null);
        viewClExp = null;
        viewScTime.setOnClickListener(null);
        viewScTime = null;
        viewScDate.setOnClickListener(null);
        viewScDate = null;
        viewScLogo.setOnClickListener(null);
        viewScLogo = null;
        viewScRinging.setOnClickListener(null);
        viewScRinging = null;
        viewClPowerSaving.setOnClickListener(null);
        viewClPowerSaving = null;
        viewClTimezoneSetting.setOnClickListener(null);
        viewClTimezoneSetting = null;
        viewScVoiceControl.setOnClickListener(null);
        viewScVoiceControl = null;
        viewTivVoiceControlDescribe.setOnClickListener(null);
        viewTivVoiceControlDescribe = null;
        viewTivGpsInfo.setOnClickListener(null);
        viewTivGpsInfo = null;
        viewClSpeedUnit.setOnClickListener(null);
        viewClSpeedUnit = null;
        // The click-only views are detached the same way. Without this they would keep the
        // anonymous listener and, through it, the fragment.
        viewClRes.setOnClickListener(null);
        viewClRes = null;
        viewClLoop.setOnClickListener(null);
        viewClLoop = null;
        viewClGSensor.setOnClickListener(null);
        viewClGSensor = null;
        viewClDateFormat.setOnClickListener(null);
        viewClDateFormat = null;
        viewClEDog.setOnClickListener(null);
        viewClEDog = null;
        viewClLanguage.setOnClickListener(null);
        viewClLanguage = null;
        viewClVolume.setOnClickListener(null);
        viewClVolume = null;
        viewTivWifiStar.setOnClickListener(null);
        viewTivWifiStar = null;
        viewTivResetStar.setOnClickListener(null);
        viewTivResetStar = null;
        viewTivFormatStar.setOnClickListener(null);
        viewTivFormatStar = null;
        viewClLcdPower.setOnClickListener(null);
        viewClLcdPower = null;
        viewClFlicker.setOnClickListener(null);
        viewClFlicker = null;
    }
}
