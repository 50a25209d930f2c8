/*
 * Shows a read-only summary of an existing feeder meter that is about to be replaced. When the
 * submit button is tapped, it passes that meter and its feeder back through a callback. The host
 * sets the meter, feeder and callback through the public setters. The meter is rendered only once,
 * inside onCreateView, where initFragmentComponent binds the views and then calls
 * showMeterDetails. Each attribute occupies one row, made of a container layout, a label TextView
 * and a value TextView; showMeterDetails either writes the value or hides the whole row with GONE.
 */
package com.ralrelio.newconn.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ralrelio.newconn.R;
import com.ralrelio.newconn.act.MeterReplacementFullActivity;
import com.ralrelio.newconn.dto.ndm.NdmFeeder;
import com.ralrelio.newconn.dto.ndm.NdmFeederMeter;
import com.ralrelio.newconn.interfaces.IMeterReplacementCallbacks;

/**
 * Implements View.OnClickListener itself, so one onClick method handles the button and dispatches
 * on view id instead of using an anonymous listener.
 */
public class NdmMeterReplacementMeterDetailsFragment extends Fragment implements View.OnClickListener {

    private final static String TAG = "NdmMeterReplacementMeterDetailsFragment - ";

    /**
     * Host activity reference, written and read only through setmActivity and getmActivity; no
     * other method in this class touches it.
     */
    private MeterReplacementFullActivity mActivity;

    /**
     * Bound to R.id.submit_button in initFragmentComponent; a tap ends up in onReplaceMeterClick.
     */
    private Button replaceMeterButton;

    // Existing meter details currently installed at site and needs to be replaced.
    private RelativeLayout meterIdLayout;
    /**
     * Every attribute uses the same three fields: the row layout, which is hidden when there is no
     * data, a label view, and a value view. Of these, showMeterDetails only touches the layout and
     * the value view; the label views keep whatever text the XML layout gives them.
     */
    private TextView meterIdTextView;
    private TextView meterIdValueTextView;
    private RelativeLayout meterTypeLayout;
    private TextView meterTypeTextView;
    private TextView meterTypeValueTextView;
    private RelativeLayout meterPhaseLayout;
    private TextView meterPhaseTextView;
    private TextView meterPhaseValueTextView;
    private RelativeLayout meterNoOfDigitsLayout;
    private TextView meterNoOfDigitsTextView;
    private TextView meterNoOfDigitsValueTextView;
    private RelativeLayout meterAmpereLayout;
    private TextView meterAmpereTextView;
    private TextView meterAmpereValueTextView;
    private RelativeLayout meterCtLayout;
    private TextView meterCtTextView;
    private TextView meterCtValueTextView;
    private RelativeLayout meterPtLayout;
    private TextView meterPtTextView;
    private TextView meterPtValueTextView;
    private RelativeLayout meterAtEhvSideLayout;
    private TextView meterAtEhvSideTextView;
    private TextView meterAtEhvSideValueTextView;
    private RelativeLayout meterFromBuLayout;
    private TextView meterFromBuTextView;
    private TextView meterFromBuValueTextView;
    private RelativeLayout meterToBuLayout;
    private TextView meterToBuTextView;
    private TextView meterToBuValueTextView;
    private RelativeLayout meterFromTownLayout;
    private TextView meterFromTownTextView;
    private TextView meterFromTownValueTextView;
    private RelativeLayout meterToTownLayout;
    private TextView meterToTownTextView;
    private TextView meterToTownValueTextView;
    private RelativeLayout meterIncomerOutgoingLayout;
    private TextView meterIncomerOutgoingTextView;
    private TextView meterIncomerOutgoingValueTextView;
    private RelativeLayout meterIncomerOutgoingStnLayout;
    private TextView meterIncomerOutgoingStnTextView;
    private TextView meterIncomerOutgoingStnValueTextView;
    private RelativeLayout meterBusbarLayout;
    private TextView meterBusbarTextView;
    private TextView meterBusbarValueTextView;
    private RelativeLayout meterLabNoLayout;
    private TextView meterLabNoTextView;
    private TextView meterLabNoValueTextView;
    private RelativeLayout meterTestingDateLayout;
    private TextView meterTestingDateTextView;
    private TextView meterTestingDateValueTextView;
    private RelativeLayout meterReceivedDateLayout;
    private TextView meterReceivedDateTextView;
    private TextView meterReceivedDateValueTextView;
    private RelativeLayout meterInstallationDateLayout;
    private TextView meterInstallationDateTextView;
    private TextView meterInstallationDateValueTextView;
    private RelativeLayout meterInstalledByLayout;
    private TextView meterInstalledByTextView;
    private TextView meterInstalledByValueTextView;
    private RelativeLayout meterSchemeLayout;
    private TextView meterSchemeTextView;
    private TextView meterSchemeValueTextView;
    private RelativeLayout meterInitialReadingLayout;
    private TextView meterInitialReadingTextView;
    private TextView meterInitialReadingValueTextView;
    private RelativeLayout meterInitialReadingDateLayout;
    private TextView meterInitialReadingDateTextView;
    private TextView meterInitialReadingDateValueTextView;
    private RelativeLayout meterSealDetailsLayout;
    private TextView meterSealDetailsTextView;
    private TextView meterSealDetailsValueTextView;
    private RelativeLayout meterRemarkLayout;
    private TextView meterRemarkTextView;
    private TextView meterRemarkValueTextView;
    private RelativeLayout meterImportExportLayout;
    private TextView meterImportExportTextview;
    private TextView meterImportExportValueTextView;
    private RelativeLayout meterUomLayout;
    private TextView meterUomTextView;
    private TextView meterUomValueTextView;

    /**
     * Read at click time, not at creation, so it can be set before or after the view exists; while
     * it is null, taps on the submit button do nothing.
     */
    private IMeterReplacementCallbacks meterReplacementCallbacks;

    // NDM meter replacement field
    private NdmFeeder selectedNdmFeeder;
    /**
     * Drives both the rendered rows and the callback argument; if it is still null when the view
     * is created, no row is filled or hidden and the layout's defaults stay on screen.
     */
    private NdmFeederMeter selectedNdmFeederMeter;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null root means the layout's root LayoutParams are not resolved against
        // the container and the view is not attached here; the fragment manager adds the returned
        // view itself.
        View view = inflater.inflate(R.layout.fragment_ndm_old_meter_details, null);
        // Views must be bound and populated before the view is returned, because onClick and
        // showMeterDetails rely on these fields being non-null.
        initFragmentComponent(view);
        return view;
    }

    /**
     * Looks up every row's views by id, wires the button to this fragment, and, when a meter was
     * supplied beforehand, fills the rows; ids must exist in fragment_ndm_old_meter_details or the
     * matching field stays null.
     */
    private void initFragmentComponent(View view) {
        meterIdLayout = view.findViewById(R.id.meter_id_layout);
        meterIdTextView = view.findViewById(R.id.meter_id_textview);
        meterIdValueTextView = view.findViewById(R.id.meter_id_value_textview);

        meterTypeLayout = view.findViewById(R.id.meter_type_layout);
        meterTypeTextView = view.findViewById(R.id.meter_type_textview);
        meterTypeValueTextView = view.findViewById(R.id.meter_type_value_textview);

        meterPhaseLayout = view.findViewById(R.id.meter_phase_layout);
        meterPhaseTextView = view.findViewById(R.id.meter_phase_textview);
        meterPhaseValueTextView = view.findViewById(R.id.meter_phase_value_textview);

        meterNoOfDigitsLayout = view.findViewById(R.id.meter_noofdigits_layout);
        meterNoOfDigitsTextView = view.findViewById(R.id.meter_noofdigits_textview);
        meterNoOfDigitsValueTextView = view.findViewById(R.id.meter_noofdigits_value_textview);

        meterAmpereLayout = view.findViewById(R.id.meter_amp_layout);
        meterAmpereTextView = view.findViewById(R.id.meter_amp_textview);
        meterAmpereValueTextView = view.findViewById(R.id.meter_amp_value_textview);

        meterCtLayout = view.findViewById(R.id.meter_ct_layout);
        meterCtTextView = view.findViewById(R.id.meter_ct_textview);
        meterCtValueTextView = view.findViewById(R.id.meter_ct_value_textview);

        meterPtLayout = view.findViewById(R.id.meter_pt_layout);
        meterPtTextView = view.findViewById(R.id.meter_pt_textview);
        meterPtValueTextView = view.findViewById(R.id.meter_pt_value_textview);

        meterAtEhvSideLayout = view.findViewById(R.id.meter_at_ehv_side_layout);
        meterAtEhvSideTextView = view.findViewById(R.id.meter_at_ehv_side_textview);
        meterAtEhvSideValueTextView = view.findViewById(R.id.meter_at_ehv_side_value_textview);

        meterFromBuLayout = view.findViewById(R.id.meter_from_bu_layout);
        meterFromBuTextView = view.findViewById(R.id.meter_from_bu_textview);
        meterFromBuValueTextView = view.findViewById(R.id.meter_from_bu_value_textview);

        meterToBuLayout = view.findViewById(R.id.meter_to_bu_layout);
        meterToBuTextView = view.findViewById(R.id.meter_to_bu_textview);
        meterToBuValueTextView = view.findViewById(R.id.meter_to_bu_value_textview);

        meterFromTownLayout = view.findViewById(R.id.meter_from_town_layout);
        meterFromTownTextView = view.findViewById(R.id.meter_from_town_textview);
        meterFromTownValueTextView = view.findViewById(R.id.meter_from_town_value_textview);

        meterToTownLayout = view.findViewById(R.id.meter_to_town_layout);
        meterToTownTextView = view.findViewById(R.id.meter_to_town_textview);
        meterToTownValueTextView = view.findViewById(R.id.meter_to_town_value_textview);

        meterIncomerOutgoingLayout = view.findViewById(R.id.meter_incomer_outgoing_layout);
        meterIncomerOutgoingTextView = view.findViewById(R.id.meter_incomer_outgoing_textview);
        meterIncomerOutgoingValueTextView = view.findViewById(R.id.meter_incomer_outgoing_value_textview);

        meterIncomerOutgoingStnLayout = view.findViewById(R.id.meter_incomer_outgoing_stn_layout);
        meterIncomerOutgoingStnTextView = view.findViewById(R.id.meter_incomer_outgoing_stn_textview);
        meterIncomerOutgoingStnValueTextView = view.findViewById(R.id.meter_incomer_outgoing_stn_value_textview);

        meterBusbarLayout = view.findViewById(R.id.meter_busbar_layout);
        meterBusbarTextView = view.findViewById(R.id.meter_busbar_textview);
        meterBusbarValueTextView = view.findViewById(R.id.meter_busbar_value_textview);

        meterLabNoLayout = view.findViewById(R.id.meter_laboratory_no_layout);
        meterLabNoTextView = view.findViewById(R.id.meter_laboratory_no_textview);
        meterLabNoValueTextView = view.findViewById(R.id.meter_laboratory_no_value_textview);

        meterTestingDateLayout = view.findViewById(R.id.meter_testing_date_layout);
        meterTestingDateTextView = view.findViewById(R.id.meter_testing_date_textview);
        meterTestingDateValueTextView = view.findViewById(R.id.meter_testing_date_value_textview);

        meterReceivedDateLayout = view.findViewById(R.id.meter_received_date_layout);
        meterReceivedDateTextView = view.findViewById(R.id.meter_received_date_textview);
        meterReceivedDateValueTextView = view.findViewById(R.id.meter_received_date_value_textview);

        meterInstallationDateLayout = view.findViewById(R.id.meter_installation_date_layout);
        meterInstallationDateTextView = view.findViewById(R.id.meter_installation_date_textview);
        meterInstallationDateValueTextView = view.findViewById(R.id.meter_installation_date_value_textview);

        meterInstalledByLayout = view.findViewById(R.id.meter_installed_by_layout);
        meterInstalledByTextView = view.findViewById(R.id.meter_installed_by_textview);
        meterInstalledByValueTextView = view.findViewById(R.id.meter_installed_by_value_textview);

        meterSchemeLayout = view.findViewById(R.id.meter_scheme_layout);
        meterSchemeTextView = view.findViewById(R.id.meter_scheme_textview);
        meterSchemeValueTextView = view.findViewById(R.id.meter_scheme_value_textview);

        meterInitialReadingLayout = view.findViewById(R.id.meter_initial_reading_layout);
        meterInitialReadingTextView = view.findViewById(R.id.meter_initial_reading_textview);
        meterInitialReadingValueTextView = view.findViewById(R.id.meter_initial_reading_value_textview);

        meterInitialReadingDateLayout = view.findViewById(R.id.meter_initial_reading_date_layout);
        meterInitialReadingDateTextView = view.findViewById(R.id.meter_initial_reading_date_textview);
        meterInitialReadingDateValueTextView = view.findViewById(R.id.meter_initial_reading_date_value_textview);

        meterSealDetailsLayout = view.findViewById(R.id.meter_seal_details_layout);
        meterSealDetailsTextView = view.findViewById(R.id.meter_seal_details_textview);
        meterSealDetailsValueTextView = view.findViewById(R.id.meter_seal_details_value_textview);

        meterRemarkLayout = view.findViewById(R.id.meter_remark_layout);
        meterRemarkTextView = view.findViewById(R.id.meter_remark_textview);
        meterRemarkValueTextView = view.findViewById(R.id.meter_remark_value_textview);

        meterImportExportLayout = view.findViewById(R.id.meter_import_export_layout);
        meterImportExportTextview = view.findViewById(R.id.meter_import_export_textview);
        meterImportExportValueTextView = view.findViewById(R.id.meter_import_export_value_textview);

        meterUomLayout = view.findViewById(R.id.meter_uom_layout);
        meterUomTextView = view.findViewById(R.id.meter_uom_textview);
        meterUomValueTextView = view.findViewById(R.id.meter_uom_value_textview);

        replaceMeterButton = view.findViewById(R.id.submit_button);
        // Registering this fragment routes the tap to onClick, which checks the id before acting.
        replaceMeterButton.setOnClickListener(this);

        // populate existing meter details
        if (selectedNdmFeederMeter != null) {
            // Runs only during view creation; a meter passed to setSelectedNdmFeederMeter after
            // this point is stored for the callback but not displayed until the view is created
            // again.
            showMeterDetails(selectedNdmFeederMeter);
        }
    }

    /**
     * Fills each row from the meter or hides it with GONE; no row is ever set back to VISIBLE
     * here, so rows hidden on one call stay hidden on any later call. Object-valued fields are
     * tested against null, while text fields use TextUtils.isEmpty, which is true for both null
     * and a zero-length string.
     */
    private void showMeterDetails(NdmFeederMeter selectedFeederMeter) {

        // The meter id row is never hidden; make code and serial number are joined with a dash,
        // e.g. make "AB" and serial "123" give "AB-123", and a null part appears as the text null.
        String meterIdString = "" + selectedFeederMeter.getMakeCode() + "-" + selectedFeederMeter.getSerialNumber();
        meterIdValueTextView.setText(meterIdString);

        // The leading empty string forces string concatenation, so the name is shown as text
        // whatever type getName returns.
        if (selectedFeederMeter.getMeterType() != null) {
            meterTypeValueTextView.setText("" + selectedFeederMeter.getMeterType().getName());
        } else {
            meterTypeLayout.setVisibility(View.GONE);
        }
        // Shows the phase object's description rather than a code; the row disappears only when
        // the phase object itself is null.
        if (selectedFeederMeter.getMeterPhase() != null) {
            meterPhaseValueTextView.setText(selectedFeederMeter.getMeterPhase().getDescription());
        } else {
            meterPhaseLayout.setVisibility(View.GONE);
        }
        // From here on, text fields follow one pattern: show the value when it has at least one
        // character, otherwise hide the row, so an empty string and null behave the same.
        if (!TextUtils.isEmpty(selectedFeederMeter.getDigits())) {
            meterNoOfDigitsValueTextView.setText(selectedFeederMeter.getDigits());
        } else {
            meterNoOfDigitsLayout.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(selectedFeederMeter.getMeterAmpere())) {
            meterAmpereValueTextView.setText(selectedFeederMeter.getMeterAmpere());
        } else {
            meterAmpereLayout.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(selectedFeederMeter.getCtCapacity())) {
            meterCtValueTextView.setText(selectedFeederMeter.getCtCapacity());
        } else {
            meterCtLayout.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(selectedFeederMeter.getPtRatio())) {
            meterPtValueTextView.setText(selectedFeederMeter.getPtRatio());
        } else {
            meterPtLayout.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(selectedFeederMeter.getMeterAtEhvSide())) {
            // The empty-string prefix turns the value into a String before setText, matching the
            // style of the rows below.
            meterAtEhvSideValueTextView.setText("" + selectedFeederMeter.getMeterAtEhvSide());
        } else {
            meterAtEhvSideLayout.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(selectedFeederMeter.getFromBu())) {
            meterFromBuValueTextView.setText("" + selectedFeederMeter.getFromBu());
        } else {
            meterFromBuLayout.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(selectedFeederMeter.getToBu())) {
            meterToBuValueTextView.setText("" + selectedFeederMeter.getToBu());
        } else {
            meterToBuLayout.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(selectedFeederMeter.getFromTown())) {
            meterFromTownValueTextView.setText("" + selectedFeederMeter.getFromTown());
        } else {
            meterFromTownLayout.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(selectedFeederMeter.getToTown())) {
            meterToTownValueTextView.setText("" + selectedFeederMeter.getToTown());
        } else {
            meterToTownLayout.setVisibility(View.GONE);
        }
        // Maps the one-letter flag case-insensitively: "O" or "o" shows OUTGOING, "I" or "i" shows
        // INCOMING, any other non-empty value such as "X" shows NA, and an empty or null flag
        // hides the row.
        if (!TextUtils.isEmpty(selectedFeederMeter.getIncomingOutgoingFlag())) {
            if (selectedFeederMeter.getIncomingOutgoingFlag().equalsIgnoreCase("O")) {
                meterIncomerOutgoingValueTextView.setText("OUTGOING");
            } else if (selectedFeederMeter.getIncomingOutgoingFlag().equalsIgnoreCase("I")) {
                meterIncomerOutgoingValueTextView.setText("INCOMING");
            } else {
                meterIncomerOutgoingValueTextView.setText("NA");
            }
        } else {
            meterIncomerOutgoingLayout.setVisibility(View.GONE);
        }
        // Only one value view serves both substations. When both are present, the outgoing
        // substation is written second and replaces the incomer text, so the outgoing one is
        // shown; the row is hidden only when both are null.
        if (selectedFeederMeter.getIncomerSubstation() != null || selectedFeederMeter.getOutgoingSubstation() != null) {
            if (selectedFeederMeter.getIncomerSubstation() != null) {
                meterIncomerOutgoingStnValueTextView.setText("" + selectedFeederMeter.getIncomerSubstation().getCode() + "-" + selectedFeederMeter.getIncomerSubstation().getName());
            }
            if (selectedFeederMeter.getOutgoingSubstation() != null) {
                meterIncomerOutgoingStnValueTextView.setText("" + selectedFeederMeter.getOutgoingSubstation().getCode() + "-" + selectedFeederMeter.getOutgoingSubstation().getName());
            }
        } else {
            meterIncomerOutgoingStnLayout.setVisibility(View.GONE);
        }
        if (selectedFeederMeter.getBusbar() != null) {
            // Shown as code, dash, name; the "-" literal in the middle makes the whole expression
            // a String even when the code is not one.
            meterBusbarValueTextView.setText(selectedFeederMeter.getBusbar().getCode() + "-" + selectedFeederMeter.getBusbar().getName());
        } else {
            meterBusbarLayout.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(selectedFeederMeter.getLabReportNo())) {
            meterLabNoValueTextView.setText("" + selectedFeederMeter.getLabReportNo());
        } else {
            meterLabNoLayout.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(selectedFeederMeter.getTestingDate())) {
            meterTestingDateValueTextView.setText("" + selectedFeederMeter.getTestingDate());
        } else {
            meterTestingDateLayout.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(selectedFeederMeter.getReceivedDate())) {
            meterReceivedDateValueTextView.setText("" + selectedFeederMeter.getReceivedDate());
        } else {
            meterReceivedDateLayout.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(selectedFeederMeter.getInstallationDate())) {
            meterInstallationDateValueTextView.setText("" + selectedFeederMeter.getInstallationDate());
        } else {
            meterInstallationDateLayout.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(selectedFeederMeter.getInstallBy())) {
            meterInstalledByValueTextView.setText("" + selectedFeederMeter.getInstallBy());
        } else {
            meterInstalledByLayout.setVisibility(View.GONE);
        }
        // Needs both scheme code and scheme name; if either one is empty the whole row is hidden
        // instead of showing half a value.
        if (!TextUtils.isEmpty(selectedFeederMeter.getSchemeCode()) && !TextUtils.isEmpty(selectedFeederMeter.getSchemeName())) {
            meterSchemeValueTextView.setText(selectedFeederMeter.getSchemeCode() + "-" + selectedFeederMeter.getSchemeName());
        } else {
            meterSchemeLayout.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(selectedFeederMeter.getInitialReading())) {
            meterInitialReadingValueTextView.setText("" + selectedFeederMeter.getInitialReading());
        } else {
            meterInitialReadingLayout.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(selectedFeederMeter.getInitialReadingDate())) {
            meterInitialReadingDateValueTextView.setText("" + selectedFeederMeter.getInitialReadingDate());
        } else {
            meterInitialReadingDateLayout.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(selectedFeederMeter.getSealDetails())) {
            meterSealDetailsValueTextView.setText("" + selectedFeederMeter.getSealDetails());
        } else {
            meterSealDetailsLayout.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(selectedFeederMeter.getRemark())) {
            meterRemarkValueTextView.setText("" + selectedFeederMeter.getRemark());
        } else {
            meterRemarkLayout.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(selectedFeederMeter.getImportExportFlag())) {
            // Unlike the incoming/outgoing flag above, this flag is displayed exactly as stored,
            // with no mapping to words.
            meterImportExportValueTextView.setText("" + selectedFeederMeter.getImportExportFlag());
        } else {
            meterImportExportLayout.setVisibility(View.GONE);
        }
        // Last row; any field added to the layout needs its own Layout/TextView/ValueTextView
        // triple, a binding in initFragmentComponent, and a branch here, or its row keeps the XML
        // defaults.
        if (!TextUtils.isEmpty(selectedFeederMeter.getUnitOfMeasurement())) {
            meterUomValueTextView.setText("" + selectedFeederMeter.getUnitOfMeasurement());
        } else {
            meterUomLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Switches on the clicked view's id; only the submit button is registered with this listener
     * here, so the default branch is reached only if another view is given this fragment as its
     * listener.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.submit_button:
                onReplaceMeterClick();
                break;
            default:
                break;
        }
    }

    /**
     * Hands the meter first and the feeder second to the callback. Either argument is null if its
     * setter was never called, since nothing here checks them; without a callback the tap is
     * silently ignored.
     */
    private void onReplaceMeterClick() {
        if (meterReplacementCallbacks != null) {
            meterReplacementCallbacks.onNdmFeederReplacementSelection(selectedNdmFeederMeter, selectedNdmFeeder);
        }
    }

    /**
     * Returns the same callback instance that onReplaceMeterClick uses, or null if none was set.
     */
    public IMeterReplacementCallbacks getMeterReplacementCallbacks() {
        return meterReplacementCallbacks;
    }

    /**
     * Can be called at any time before the tap, because the field is read only inside
     * onReplaceMeterClick.
     */
    public void setMeterReplacementCallbacks(IMeterReplacementCallbacks meterReplacementCallbacks) {
        this.meterReplacementCallbacks = meterReplacementCallbacks;
    }

    /**
     * The feeder is never shown on screen; it is only kept so it can be forwarded with the meter.
     */
    public NdmFeeder getSelectedNdmFeeder() {
        return selectedNdmFeeder;
    }

    /**
     * No view depends on this value, so setting it after the view exists still takes effect on the
     * next tap.
     */
    public void setSelectedNdmFeeder(NdmFeeder selectedNdmFeeder) {
        this.selectedNdmFeeder = selectedNdmFeeder;
    }

    /**
     * Returns the meter that was rendered and will be passed to the callback, unless it was
     * replaced after the view was created.
     */
    public NdmFeederMeter getSelectedNdmFeederMeter() {
        return selectedNdmFeederMeter;
    }

    /**
     * Must be called before onCreateView for the rows to be filled; a later call changes only what
     * the callback receives.
     */
    public void setSelectedNdmFeederMeter(NdmFeederMeter selectedNdmFeederMeter) {
        this.selectedNdmFeederMeter = selectedNdmFeederMeter;
    }

    public MeterReplacementFullActivity getmActivity() {
        return mActivity;
    }

    /**
     * Only stores the activity; nothing else in this class reads the field.
     */
    public void setmActivity(MeterReplacementFullActivity mActivity) {
        this.mActivity = mActivity;
    }
}
