/*
 * Sends the test player's web and local data requests and reports the results to listeners as
 * broadcast Intents. volleyFetchData saves the caller's request for a possible replay. It may
 * queue a session validation request first, wraps the payload in an encrypted "data" field and
 * passes it to DataService. dataOperation then routes each response by parcelName: downloads are
 * parsed into a TestObject on a background thread, while uploads and reports are checked for a
 * status code and rebroadcast. An authorization failure triggers getToken, and its response is
 * recognised by the "isFromToken" callback marker. The saved request is replayed with the new
 * token, and isTokenApiCalled allows only one such refresh per instance.
 */
package com.excel.mlearn.excelearn.test_player;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.android.volley.Request;
import com.excel.mlearn.excelearn.core.ApplicationDialogManager;
import com.excel.mlearn.excelearn.core.Constants;
import com.excel.mlearn.excelearn.core.LogFile;
import com.excel.mlearn.excelearn.core.Token;
import com.excel.mlearn.excelearn.root.SAIBActivity;
import com.excel.mlearn.excelearn.test_player.db_operations.DataSourceConnection;
import com.excel.mlearn.excelearn.test_player.db_operations.JsonWrapper;
import com.excel.mlearn.excelearn.test_player.model.TestObject;
import com.excel.mlearn.excelearn.test_player.view.TestPlayer;
import com.excel.mlearn.excelearn.web_service.WebConstants;
import com.excel.mlearn.excelearn.web_service.data_service.DataService;
import com.excel.mlearn.excelearn.web_service.data_service.RESPONSE_TYPE;
import com.excel.mlearn.excelearn.web_service.model.ResponseData;
import com.excel.mlearn.excelearn.webserviceurl.WebServiceURL;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each instance serves one parcelName. Broadcasts use intentFilterName as the action, carry the
 * parcel name under "parcelType", and put the payload under the parcel name itself, with
 * DATA_STATUS 4 for success and 3 for failure.
 */
public class TestPlayerDataService extends DataService {

	public TestPlayerDataService(Context context, String filter, String parcel) {
		super(context, filter, parcel, null);
		// Fills this class's own context field, which the preference reads, the logout
		// startActivity and getToken use; the background tasks call getContext() instead.
		this.context = context;
	}

	/**
	 * Reassigned by whichever background task runs, so it holds only the connection from the
	 * latest load.
	 */
	private DataSourceConnection dbConnector;

	/**
	 * Read from the "KEY_APP_SETTING" preferences on each online volleyFetchData call;
	 * dataOperation compares incoming response URLs with validateSessionRequestURl.
	 */
	boolean isValidateSessionRequired;
	String requestURL;
	String validateSessionRequest;
	String validateSessionRequestURl;

	/**
	 * Last request as the caller passed it. _req keeps the unencrypted object because the local
	 * requestObject is reassigned only after this copy is taken, so a replay encrypts it afresh.
	 */
	int _method = 0;
	String _url = "";
	JSONObject _req = new JSONObject();
	RESPONSE_TYPE _responseType = RESPONSE_TYPE.JSON_OBJECT;

	/**
	 * Set when the first token response arrives and never cleared here, so a second authorization
	 * failure does not request another token.
	 */
	boolean isTokenApiCalled = false;
	Context context;
	/**
	 * Carries the "isFromToken" marker that dataOperation checks to tell a token response from a
	 * normal one.
	 */
	HashMap<String, String> callback = new HashMap<String, String>();

	/**
	 * Parcel names double as intent extra keys, so listeners read the payload under the same
	 * string they asked for.
	 */
	public static final String SUBMIT_SURVEY_DETAILS = "SubmitSurvey";
	public static final String TEST_SERVICE_UPLOAD_SINGLE_USER_RESPONSE = "UploadSingleUserResponse";
	public static final String TEST_SERVICE_GET_TEST_DETAILS = "GetTestDetails";
	public static final String TEST_SERVICE_UPLOAD_TEST_DETAILS = "UploadTestDetails";
	public static final String TEST_SERVICE_GET_FEEDBACK_DETAILS = "GetFeedbackDetails";
	public static final String TEST_SERVICE_UPLOAD_FEEDBACK_DETAILS = "UploadFeedbackDetails";
	public static final String TEST_SERVICE_GET_TEST_REPORT = "GetTestReport";
	public static final String DATA_STATUS = "DataStatus";
	public static final String LOAD_TEST = "LoadTest";
	public static final String LOAD_DOWNLOADED_TEST = "LoadDownloadedTest";
	public static final String GET_SURVEY_TEMPLATE = "GetSurveyTemplate";

	/**
	 * Parses on the calling thread and broadcasts to the given action with status 4. A null result
	 * sends nothing, and a parse exception is only printed, so again nothing is broadcast.
	 */
	public static void parseFeedBackObject(JSONObject result, Context context, String action) {
		if (result != null) {
			try {
				TestObject testObject = new TestObject();
				testObject.test = new DataSourceConnection(
						new JsonWrapper(context, result)).getTest();
				Intent intent = new Intent(action);
				intent.putExtra("parcelType", TestPlayerDataService.TEST_SERVICE_GET_FEEDBACK_DETAILS);
				intent.putExtra(TestPlayerDataService.TEST_SERVICE_GET_FEEDBACK_DETAILS, testObject);
				intent.putExtra(TestPlayerDataService.DATA_STATUS, 4);
				context.sendBroadcast(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	@Override
	protected void dataOperation(ResponseData responseData) {
		boolean isFromToken = false;

		// Only responses whose callback data holds the marker value take the token branch;
		// everything else is a normal service response.
		if (responseData.callbackData != null
				&& responseData.callbackData.size() > 0)
			isFromToken = responseData.callbackData.get("isFromToken").equals(
					"isFromToken");

		if (isFromToken) {
			isTokenApiCalled = true;
			boolean logoutCondition = false;
			if (responseData.serviceCompletionCode == WebConstants.SERVICE_DATA_SUCCESS_HANDLER_CODE
					&& !responseData.response.isEmpty()) {

				try {
					// Preset to true so that a JSONException from the JSONObject constructor below
					// still ends in logout.
					logoutCondition = true;
					logoutCondition = !parseTokenDataAndProcessLastServices(new JSONObject(
							responseData.response));

				} catch (JSONException e) {
					e.printStackTrace();
				}

			} else {
				logoutCondition = true;
			}

			// Any failed refresh (error code, empty body, bad JSON, no access_token) closes an
			// open dialog and opens SAIBActivity with callLogoutAPI set.
			if (logoutCondition) {

				if (ApplicationDialogManager.isShowing()) {
					ApplicationDialogManager.dismiss();
				}

				context.startActivity(new Intent(context, SAIBActivity.class)
						.putExtra("callLogoutAPI", true));

			}

		}
		else {

			// The validation response is handled on its own and not broadcast; the real request's
			// response arrives in a separate call.
			if (isValidateSessionRequired
					&& responseData.serviceUrl
							.equals(validateSessionRequestURl)) {
				validateSessionResponse(responseData.response);
				return;
			}

			String responseText ="";
			if(responseData.response!=null) {
				responseText = responseData.response.toString();
				Constants.printLine("--------------------------Test Response-----------  /n",responseText+" --  /n -- "+responseData.serviceUrl);
			}

			// One intent is shared by every branch below; each branch adds its payload and status
			// before sending.
			Intent intent = new Intent(this.intentFilterName);
			intent.putExtra("parcelType", this.parcelName);

			if (responseData.serviceCompletionCode == WebConstants.SERVICE_DATA_SUCCESS_HANDLER_CODE) {
				JSONObject resultObj = null;
				// Download parcels: a body that is not JSON, or whose "statusCode" is not "S001",
				// is broadcast as "serviceError" with status 3. The non-S001 case also sends the
				// code under "errorCode".
				if (this.parcelName.equals(TEST_SERVICE_GET_TEST_DETAILS)
						|| this.parcelName.equals(TEST_SERVICE_GET_FEEDBACK_DETAILS)
						|| this.parcelName.equals(GET_SURVEY_TEMPLATE)) {

					try {
						resultObj = new JSONObject(
								responseData.response.toString());
						String statusCode = resultObj.getString("statusCode");
						if (statusCode != null && statusCode.equals("S001")) {

						} else {
							LogFile logFile=new LogFile();
							logFile.writeTestInputsToFile("\n\n\n Test Errorrrrr Response : Time : " + Constants.getDate() +" URL : "+responseData.serviceUrl +" ResponseObject : "+ resultObj.toString());
							intent.putExtra(this.parcelName, "serviceError");
							intent.putExtra(DATA_STATUS, 3);
							intent.putExtra("errorCode", statusCode);
							this.sendBroadcast(intent);
							return;
						}
					} catch (JSONException e) {
						e.printStackTrace();
						intent.putExtra(this.parcelName, "serviceError");
						intent.putExtra(DATA_STATUS, 3);
						this.sendBroadcast(intent);
						return;
					}
					try {
						LogFile log = new LogFile();
						log.writeTestTimeLog("\n test download response - time : "
								+ System.currentTimeMillis());
						LogFile logFile=new LogFile();
						logFile.writeTestInputsToFile("\n\n\n test download response - time : " + Constants.getDate() +" URL : "+responseData.serviceUrl +" ResponseObject : "+ resultObj.toString());
						// The TestObject is built off the main thread;
						// processDownloadedTestAsync.onPostExecute sends the broadcast. The return
						// stops the status checks below from running for this response.
						new processDownloadedTestAsync().execute(resultObj);
					} catch (Exception e) {
						e.printStackTrace();
					}
					return;

				} else if (this.parcelName.equals(TEST_SERVICE_UPLOAD_TEST_DETAILS)
						|| this.parcelName.equals(TEST_SERVICE_UPLOAD_FEEDBACK_DETAILS)
						|| this.parcelName.equals(SUBMIT_SURVEY_DETAILS)) {
					try {
						JSONObject resObj = new JSONObject(
								responseData.response.toString());
						LogFile logFile=new LogFile();
						logFile.writeTestInputsToFile("\n\n\n Test submit Response : Time : " + Constants.getDate() +" URL : "+responseData.serviceUrl +" ResponseObject : "+ responseData.response.toString());
						// Upload parcels read "StatusCode" (capital S) and accept either "S001" or
						// "C001". The raw response JSON is broadcast on success.
						String statusCode = resObj.getString("StatusCode");
						if (statusCode != null && (statusCode.equals("S001")||statusCode.equals("C001"))) {
							intent.putExtra(this.parcelName,
									resObj.toString());
							intent.putExtra(DATA_STATUS, 4);
							this.sendBroadcast(intent);
							return;
						} else {
							intent.putExtra(this.parcelName, "serviceError");
							intent.putExtra(DATA_STATUS, 3);
							this.sendBroadcast(intent);
							return;
						}
					} catch (JSONException e) {
						e.printStackTrace();
						intent.putExtra(this.parcelName, "serviceError");
						intent.putExtra(DATA_STATUS, 3);
						this.sendBroadcast(intent);
						return;
					}
				} else if (this.parcelName.equals(TEST_SERVICE_GET_TEST_REPORT)) {
					try {
						// The report body is a JSON array whose first element holds the status. An
						// empty array makes getJSONObject(0) throw, which goes to the status 3
						// branch.
						JSONArray resObj = new JSONArray(
								responseData.response.toString());
						LogFile logFile=new LogFile();
						logFile.writeTestInputsToFile("\n\n\n Test submit Response : Time : " + Constants.getDate() +" URL : "+responseData.serviceUrl +" ResponseObject : "+ responseData.response.toString());
						String statusCode = resObj.getJSONObject(0)
								.getString("StatusCode");
						if (statusCode != null && statusCode.equals("S001")) {
							intent.putExtra(this.parcelName,
									resObj.toString());
							intent.putExtra(DATA_STATUS, 4);
							this.sendBroadcast(intent);
							return;
						} else {
							intent.putExtra(this.parcelName, "serviceError");
							intent.putExtra(DATA_STATUS, 3);
							this.sendBroadcast(intent);
							return;

						}
					} catch (JSONException e) {
						e.printStackTrace();
						intent.putExtra(this.parcelName, "serviceError");
						intent.putExtra(DATA_STATUS, 3);
						this.sendBroadcast(intent);
						return;
					}
				}
			}

			/**
			 * Expired token: fetch a new one, then replay the last request.
			 */
			if (!isTokenApiCalled
					&& responseData.serviceCompletionCode == WebConstants.SERVICE_ERROR_AUTHERIZATION_HANDLER_CODE) {
				// A success code for a parcel not matched above falls through to here and sends
				// nothing. An authorization code requests a token only while isTokenApiCalled is
				// false.
				getToken();
				return;
			}

			if (responseData.serviceCompletionCode == WebConstants.SERVICE_ERROR_HANDLER_CODE) {
				Constants.printLine("", "Received failure response from server");
				// Failures of single-user response uploads are not broadcast.
				if (!this.parcelName
						.equals(TEST_SERVICE_UPLOAD_SINGLE_USER_RESPONSE)) {
					intent.putExtra(this.parcelName, "serviceError");
					intent.putExtra(DATA_STATUS, 3);
					this.sendBroadcast(intent);
				}

			}
		}

	}

	/**
	 * Turns a downloaded test JSON into a TestObject in doInBackground. A null argument, a parcel
	 * other than the three download kinds, or any parse exception yields null.
	 */
	private class processDownloadedTestAsync extends
			AsyncTask<JSONObject, Void, Object> {

		protected Object doInBackground(JSONObject... params) {
			if (parcelName.equals(TEST_SERVICE_GET_TEST_DETAILS)
					|| parcelName.equals(TEST_SERVICE_GET_FEEDBACK_DETAILS) || parcelName.equals(GET_SURVEY_TEMPLATE)) {
				if (params[0] != null) {

					try {

						TestObject testObject = new TestObject();
						if(parcelName.equals(TEST_SERVICE_GET_FEEDBACK_DETAILS))
						{
							// The feedback flag is a static on TestPlayer, read before parsing and
							// defaulting to 0 when the key is absent.
							TestPlayer.isFeedbackGiven = params[0].optInt("isFeedBackGiven", 0);
						}
						dbConnector = new DataSourceConnection(
								new JsonWrapper(getContext(), params[0]));
						testObject.test = dbConnector.getTest();
						return testObject;
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			}
			// A null result reaches onPostExecute, which broadcasts it as a failure with status 3.
			return null;
		}

		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			Intent intent = new Intent(intentFilterName);
			intent.putExtra("parcelType", parcelName);
			intent.putExtra(parcelName, (TestObject) result);
			// Status depends only on whether parsing produced an object; for null the extra is
			// still added, holding null.
			intent.putExtra(DATA_STATUS, result != null ? 4 : 3);
			sendBroadcast(intent);
		}
	}

	/**
	 * Online flow: save the request for replay, optionally queue session validation, encrypt, then
	 * send. Offline flow: broadcast "networkError" without a DATA_STATUS extra.
	 */
	@Override
	public void volleyFetchData(RESPONSE_TYPE responseType, int method,
			String url, JSONObject requestObject) {
		requestURL = url;
		this._responseType = responseType;
		this._method = method;
		this._url = url;
		this._req = requestObject;
		LogFile logFile=new LogFile();
		logFile.writeTestInputsToFile("\n\n\n Test Player Request : Time : " + Constants.getDate() +" URL : "+url +" RequestObject : "+ requestObject.toString());
		LogFile log = new LogFile();
		log.writeTestTimeLog("\n request - URL : " + url +" time : "
				+ System.currentTimeMillis());
		if (Constants.isNetworkAvailable(getContext())) {
			try {
				SharedPreferences spfs = context.getSharedPreferences(
						"KEY_APP_SETTING", Context.MODE_PRIVATE);
				// Only the string "true", in any case, enables validation; a missing key reads as
				// "" and disables it.
				isValidateSessionRequired = spfs.getString(
						"ValidateSessionRequired", "").equalsIgnoreCase("true");
				validateSessionRequest = spfs.getString(
						"ValidateSessionRequestObj", "");
				validateSessionRequestURl = spfs.getString(
						"ValidateSessionRequestURL", "");
				requestURL = url;
				// Validation is skipped when the request is itself the validation URL, which stops
				// it validating itself. The real request is still sent right after, without
				// waiting for the validation response.
				if (isValidateSessionRequired
						&& !validateSessionRequestURl
						.equalsIgnoreCase(requestURL)) {
					JSONObject validateObject = new JSONObject(validateSessionRequest);
					super.volleyFetchData(RESPONSE_TYPE.JSON_OBJECT, Request.Method.POST,
							validateSessionRequestURl, validateObject);
				} else {
					isValidateSessionRequired = false;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (requestObject != null) {
				try {
					JSONObject request = new JSONObject();
					// The server gets {"data": <encrypted original JSON>}; if put throws, the
					// unwrapped object is sent instead.
					request.put("data", Constants.encryptSenData(requestObject.toString()));
					requestObject = request;
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			Constants.printLine("\n--------------------------Test Player Request URL : ",url+" RequestObject : "+ requestObject.toString());
			super.volleyFetchData(responseType, method, url, requestObject);
		} else {
			if (!this.parcelName.equals(TEST_SERVICE_UPLOAD_SINGLE_USER_RESPONSE)) {
				Intent intent = new Intent(this.intentFilterName);
				intent.putExtra("parcelType", this.parcelName);
				intent.putExtra(this.parcelName, "networkError");
				intent.putExtra("Error", "networkError");
				sendBroadcast(intent);
			}

		}
	}

	/**
	 * LOAD_TEST loads the test through a JsonWrapper built from the context alone.
	 * LOAD_DOWNLOADED_TEST looks up a stored test from the first two params. Any other parcel
	 * yields null.
	 */
	private class SelectUpdateAys extends AsyncTask<String, Void, Object> {

		protected Object doInBackground(String... params) {
			if (parcelName.equals(LOAD_TEST)) {
				TestObject testObject = new TestObject();
				try {
					dbConnector = new DataSourceConnection(
							new JsonWrapper(getContext()));
					testObject.test = dbConnector.getTest();
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Returned even when loading threw, in which case its test field was never set.
				return testObject;
			} else if (parcelName.equals(LOAD_DOWNLOADED_TEST)) {
				dbConnector = new DataSourceConnection(
						new JsonWrapper(getContext(), true));
				// Needs at least two params; with fewer, the array access throws on the background
				// thread.
				return dbConnector.getTestData(params[0], params[1]);
			}
			return null;
		}

		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			Intent intent = new Intent(intentFilterName);
			intent.putExtra("parcelType", parcelName);
			// Always status 4 here, even when the result is null or a TestObject without a test.
			intent.putExtra(DATA_STATUS, 4);
			intent.putExtra(parcelName, (TestObject) result);
			sendBroadcast(intent);

		}
	}

	@Override
	public void executeSelect(String... params) {
		// The caller's params are passed straight to doInBackground, which uses them only for
		// LOAD_DOWNLOADED_TEST.
		new SelectUpdateAys().execute(params);

	}

	private class updateSingleUserResponseStatusAsync extends
			AsyncTask<JSONObject, Void, Void> {

		protected Void doInBackground(JSONObject... params) {
			if (parcelName.equals(TEST_SERVICE_GET_TEST_DETAILS) && params[0] != null) {
				try {
					TestObject testObject = new TestObject();
					dbConnector = new DataSourceConnection(
							new JsonWrapper(getContext(), true));
					testObject.test = dbConnector.getTest();
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
			return null;
		}

	}

	/**
	 * Stores the new token and replays the last request.
	 *
	 * @param responseObj token service response
	 */
	private boolean parseTokenDataAndProcessLastServices(JSONObject responseObj) {
		try {

			Token token = new Token();
			// A missing "access_token" becomes "", which returns false below and makes
			// dataOperation log the user out.
			token.access_token = responseObj.optString("access_token", "");
			token.token_type = responseObj.optString("token_type", "");



				if (token.access_token.isEmpty())
					return false;

				// The token is written with apply() before the replay is issued.
				SharedPreferences.Editor editor = context.getSharedPreferences("UserToken", Context.MODE_PRIVATE).edit();
				editor.putString("UserToken", token.access_token);
				editor.apply();

				// Replays through this class's own volleyFetchData, so the saved request goes
				// through session validation and encryption again. Since isTokenApiCalled is
				// already true, another authorization failure will not loop.
				volleyFetchData(_responseType, _method, _url, _req);
		}
		catch (Exception e){
			e.printStackTrace();
			return false;
		}

			return true;


	}


	/**
	 * get token while expire
	 */
	private void getToken() {
		// The session id string from Constants is the request body. Calling super.volleyFetchData
		// skips this class's logging, session validation and encryption, and the callback marker
		// routes the reply to the token branch.
		String json = Constants.getSessionId(context);
		callback = new HashMap<String, String>();
		callback.put("isFromToken", "isFromToken");
		Constants.printLine("--------------------------Session Management Request ",WebServiceURL.Companion.getSERVICE_TOKEN());
		super.volleyFetchData(RESPONSE_TYPE.JSON_OBJECT, Request.Method.POST,
                WebServiceURL.Companion.getSERVICE_TOKEN(), json, callback);
	}
}
