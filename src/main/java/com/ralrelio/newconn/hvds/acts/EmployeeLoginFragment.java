/*
 * Runs the employee login form. A submit with both fields non-empty disables the inputs, shows
 * progress and starts EmployeeLoginController with the request and this fragment as its WebResult
 * callback. showOnSuccess stores the login type and credentials in preferences, parses the
 * response JSON and saves it through DBHandler, then opens HvdsMainActivity and finishes the host.
 * showOnError restores the inputs and shows the message in a dialog.
 */
package com.ralrelio.newconn.hvds.acts;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.ralrelio.newconn.R;
import com.ralrelio.newconn.hvds.dto.Login.LoginRequest;
import com.ralrelio.newconn.hvds.dto.Login.LoginResponse;
import com.ralrelio.newconn.hvds.handlers.DBHandler;
import com.ralrelio.newconn.hvds.handlers.EmployeeLoginController;
import com.ralrelio.newconn.hvds.handlers.WebResult;
import com.ralrelio.newconn.hvds.utils.AppConfig;

public class EmployeeLoginFragment extends Fragment implements WebResult {


    private EditText txtUserName;
    private EditText txtPassword;
    Button submit;
    private ProgressBar prgView;

    public static EmployeeLoginFragment newInstance() {
        return new EmployeeLoginFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frag_hvds_emp_login, container, false);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Views are bound in onStart through getView(), which is the root returned by
        // onCreateView; rebinding on each start also reattaches the click listener.
        submit = (Button) getView().findViewById(R.id.btnSubmit_employee);
        txtUserName = (EditText) getView().findViewById(R.id.txt_username_employee);
        txtPassword = (EditText) getView().findViewById(R.id.txtPassword_employee);
        prgView = (ProgressBar) getView().findViewById(R.id.prgView);
        submit.setOnClickListener(submitButtonHandler);
    }

    View.OnClickListener submitButtonHandler = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
                boolean validate = validateInputs();

                if(validate) {
                    // The inputs stay disabled while the controller runs, which blocks a second
                    // submission; only showOnError enables them again.
                    prgView.setVisibility(View.VISIBLE);

                    //disable all inputs
                    txtUserName.setEnabled(false);
                    txtPassword.setEnabled(false);
                    submit.setEnabled(false);

                    EmployeeLoginController loginController = new EmployeeLoginController();
                    LoginRequest request = new LoginRequest();
                    request.setUsername(txtUserName.getText().toString());
                    request.setPassword(txtPassword.getText().toString());
                    // These fixed strings are sent as they stand for every login.
                    request.setAppversion("1");
                    request.setImei("1234");
                    loginController.setmRequest(request);
                    // The controller reports back through showOnSuccess or showOnError on this
                    // instance.
                    loginController.setCaller(EmployeeLoginFragment.this);// pass current instance
                    loginController.start();
                }
        }
    };

    private boolean validateInputs()
    {
        // Lengths are not trimmed, so a single space counts as a value.
        if(txtUserName.getText().toString().length() > 0 && txtPassword.getText().toString().length() > 0)
            return true;
        else
            return false;
    }

    @Override
    public void showOnSuccess(String str) {
        // The inputs are not re-enabled here because the host activity is finished below.
        prgView.setVisibility(View.GONE);

        // The login type and the credentials typed in the form are stored through AppConfig under
        // the preference_login group.
        AppConfig.saveStringInPreferences(getActivity(),"preference_login","LOGIN_TYPE", "EMPLOYEE");
        AppConfig.saveStringInPreferences(getActivity(),"preference_login","username",txtUserName.getText().toString());
        AppConfig.saveStringInPreferences(getActivity(),"preference_login","password",txtPassword.getText().toString());

        // The raw success string is expected to be LoginResponse JSON.
        LoginResponse loginResponse = new Gson().fromJson(str,LoginResponse.class);

        //Save data in DB
        DBHandler.getInstance(getActivity()).saveData(loginResponse);

        // The main screen is started before the host is finished, so the app moves straight there.
        Intent mainIntent = new Intent(getActivity(), HvdsMainActivity.class);
        startActivity(mainIntent);

        //Finish current activity
        getActivity().finish();
    }

    @Override
    public void showOnError(String errorMessage) {
        prgView.setVisibility(View.GONE);

        //Re enable all inputs
        txtUserName.setEnabled(true);
        txtPassword.setEnabled(true);
        submit.setEnabled(true);

        // A plain dialog with only a title and the error text, and no buttons.
        AlertDialog.Builder downloadDialog = new AlertDialog.Builder(getActivity());
        downloadDialog.setTitle("Error");
        downloadDialog.setMessage(errorMessage);
        downloadDialog.show();
    }
}
