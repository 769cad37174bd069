/*
 * Runs one server request per task on a background thread and hands the outcome to a screen
 * callback on the UI thread. Each constructor records a request code, the callback it belongs to
 * (cast to Context, so the caller must be both) and the request's arguments, and most of them also
 * read the saved role from the "MAIN" preferences. doInBackground picks the request by that code
 * and returns "no" when the network state is 3. Otherwise it either downloads JSON to a local file
 * and parses it into a CommonEntity, or posts a profile update and keeps the raw reply text.
 * onPostExecute, which AsyncTask runs only after doInBackground returns, reads the fields written
 * in the background and routes on the returned word ("yes", "no" or "nodate") and the same code to
 * the matching callback.
 */
package com.garvavia.core.datedeal;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Environment;

import com.garvavia.core.datedeal.bean.AtLastListBean;
import com.garvavia.core.datedeal.bean.CommonEntity;
import com.garvavia.core.datedeal.bean.MainJsonBean;
import com.garvavia.core.datedeal.config.DateDealConfig;
import com.garvavia.core.datedeal.inteface.DateDealMainJsonInterFace;
import com.garvavia.core.datedeal.inteface.GroupRecordInface;
import com.garvavia.core.datedeal.inteface.LoginInface;
import com.garvavia.core.datedeal.inteface.MainPageInface;
import com.garvavia.core.datedeal.inteface.MediacommInface;
import com.garvavia.core.datedeal.inteface.MyInforInface;
import com.garvavia.core.datedeal.inteface.NotiInface;
import com.garvavia.core.datedeal.inteface.ShipuInface;
import com.garvavia.core.datedeal.network.DownloadJsonToLocal;
import com.garvavia.core.datedeal.network.NetWorkState;
import com.garvavia.core.datedeal.untils.HttpUntils;

import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 这里的功能就是基本的时间交互提交数据
 * 
 *@Des  家空间操作网络的类
 * 1.发送网络请求，获取返回的json
 * 2.解析json成相关的bean
 * 3.亮相关的bean返回给activity进行显示
 */
public class InteractHttpUntils extends AsyncTask<String, Integer, String> {

	/**
	 * Same object as whichever callback was passed in, cast to Context. It is used for the network
	 * check and the "MAIN" preferences, so a callback that is not a Context makes the constructor
	 * throw ClassCastException.
	 */
	private Context context;
	private DateDealMainJsonInterFace mainJsonInterFace;
	private LoginInface logininface;
	private MediacommInface mediacomminface;
	private MyInforInface myinformation;
	private ShipuInface shipuInface;
	private MainPageInface mainIface;
	private GroupRecordInface groupRecordInface;
	private NotiInface notiInface;

	/**
	 * Request selector compared against DateDealConfig constants in both doInBackground and
	 * onPostExecute. It must match the callback set by the same constructor, because each result
	 * branch dereferences only its own callback field; for example, the MediaComm code paired with
	 * the login constructor leaves mediacomminface null.
	 */
	private int code;
	private String username;
	private String loginmima;
	/**
	 * Page number as text, set by the media and notice constructors and appended to their URLs
	 * without encoding.
	 */
	private String page;
	/**
	 * Filled by parsing text in the media constructor and taken as an int in the group record
	 * constructor; sent as classid or classesid respectively.
	 */
	private int classid;
	private int type;
	/**
	 * Carries the value for whichever profile field the code selects: the nickname, address,
	 * guominshi and remark updates all read this one field.
	 */
	private String nickname;
	/**
	 * Shared numeric argument whose meaning depends on the constructor: page size for the first,
	 * kindergarten id for the recipe request, and page number for the main page and group record
	 * requests.
	 */
	private int pageSize;
	/**
	 * Read once at construction with "" as the default, so the profile URLs carry an empty "role="
	 * until a role has been stored, and a role saved later is not seen by this task.
	 */
	private String role;
	private SharedPreferences mySharedPreferences;
	/**
	 * Appended to the media URL as given, without encoding.
	 */
	private String kid;

	// 将解析的返回值，我的资料修改
	private String results_myinfor;

	/**
	 * Nothing in this class adds to this list, so the fallback call in onPostExecute always sends
	 * it empty.
	 */
	private List<MainJsonBean> mainjsonlist = new ArrayList<MainJsonBean>();
	/**
	 * Each result holder starts as an empty entity and is replaced by the parser's return value
	 * only after its download reports success. A failed request leaves it unchanged, and the
	 * callbacks then get null or nothing rather than this object.
	 */
	private CommonEntity loginlists = new CommonEntity();
	private CommonEntity mediacommlists = new CommonEntity();
	private CommonEntity shipulist = new CommonEntity();
	private CommonEntity maindate = new CommonEntity();
	private CommonEntity groupdate	=new CommonEntity();
	private CommonEntity noticedate = new CommonEntity();

	/**
	 * 构造函数
	 * 
	 * @param datemainjson
	 */
	public InteractHttpUntils(DateDealMainJsonInterFace datemainjson, int code,
			int nodeid, int currpage, int pageSize) {
		super();

		// Only the callback, code and pageSize are kept. nodeid and currpage are ignored, and role
		// is not read, so it stays null.
		mainJsonInterFace = datemainjson;
		context = (Context) datemainjson;
		this.code = code;
		this.pageSize = pageSize;

	}

	public void getMainJsonBeanOfRemmond(int code) {

	}

	/**
	 * 构造函数
	 * 
	 * @param loginjson
	 * @param code
	 * @param username
	 * @param loginmima
	 */
	public InteractHttpUntils(LoginInface loginjson, int code, String username,
			String loginmima) {
		super();
		context = (Context) loginjson;
		logininface = loginjson;
		this.code = code;
		// Both strings go through URLEncoder.encode in the login URL, which throws
		// NullPointerException on null, so they must be non-null when the task runs.
		this.username = username;
		this.loginmima = loginmima;
		// Private "MAIN" preferences file; the same lookup is repeated in each constructor that
		// needs the role.
		mySharedPreferences = context.getSharedPreferences("MAIN",
				context.MODE_PRIVATE);
		role = mySharedPreferences.getString("role", "");

	}

	/**
	 * 构造函数
	 * 
	 * @param mediaocomm
	 * @param code
	 * @param claaid
	 * @param page
	 * @param username
	 * @param kids
	 */
	public InteractHttpUntils(MediacommInface mediaocomm, int code,
			String claaid, String page, String username, String kids) {
		super();
		context = (Context) mediaocomm;
		mediacomminface = mediaocomm;
		this.code = code;
		this.page = page;
		this.username = username;
		// Integer.parseInt throws NumberFormatException for an empty or non-numeric id, so no task
		// is built in that case; for example, "12" becomes 12.
		classid = Integer.parseInt(claaid);
		kid = kids;
		mySharedPreferences = context.getSharedPreferences("MAIN",
				context.MODE_PRIVATE);
		role = mySharedPreferences.getString("role", "");

	}

	/**
	 * 我的资料
	 * 
	 * @param myinforjsonface
	 * @param code
	 * @param username
	 * @param nickname
	 */
	public InteractHttpUntils(MyInforInface myinforjsonface, int code,
			String username, String nickname) {
		super();
		context = (Context) myinforjsonface;
		myinformation = myinforjsonface;
		this.code = code;
		this.username = username;
		// The profile branches send this value under the parameter name chosen by code, not always
		// as a nickname.
		this.nickname = nickname;
		mySharedPreferences = context.getSharedPreferences("MAIN",
				context.MODE_PRIVATE);
		role = mySharedPreferences.getString("role", "");

	}

	/**
	 * 构造函数
	 * 
	 * @param shipuInfac
	 * @param kindergartenId
	 */
	public InteractHttpUntils(ShipuInface shipuInfac, int code, int kindergartenId) {
		super();
		context = (Context) shipuInfac;
		shipuInface = shipuInfac;
		this.code = code;
		// The kindergarten id is stored in pageSize because the recipe branch reads it from there
		// as kid; for example, 37 produces "recipe.action?kid=37".
		this.pageSize = kindergartenId;
		mySharedPreferences = context.getSharedPreferences("MAIN",
				context.MODE_PRIVATE);
		role = mySharedPreferences.getString("role", "");

	}

	/**
	 * 构造函数
	 * 
	 * @param mainInface
	 * @param pageid
	 */
	public InteractHttpUntils(MainPageInface mainInface, String username,
			int code, int pageid,int deate) {
		super();
		context = (Context) mainInface;
		mainIface = mainInface;
		this.username = username;
		this.code = code;
		// The deate argument is dropped. pageid is kept in pageSize and sent as the page parameter
		// of the main page URL.
		this.pageSize = pageid;
		mySharedPreferences = context.getSharedPreferences("MAIN",
				context.MODE_PRIVATE);
		role = mySharedPreferences.getString("role", "");
	}

	/**
	 * 构造函数
	 * 
	 * @param mainInface 同时实现 MainPageInface 的 Context
	 * @param username
	 * @param code
	 * @param pageid
	 */
	public InteractHttpUntils(Context mainInface, String username,
			int code, int pageid) {
		super();
		context = mainInface;
		// Here the Context is the declared type and the callback is obtained by casting it, so a
		// Context that does not implement MainPageInface throws ClassCastException at this line.
		mainIface = (MainPageInface) mainInface;
		this.username = username;
		this.code = code;
		this.pageSize = pageid;
		mySharedPreferences = context.getSharedPreferences("MAIN",
				context.MODE_PRIVATE);
		role = mySharedPreferences.getString("role", "");
	}

	/**
	 * 构造函数
	 * 
	 * @param groupinface
	 * @param code
	 * @param page
	 * @param classid
	 * @param username
	 * @param type
	 */
	public InteractHttpUntils(GroupRecordInface groupinface, int code,
			int page, int classid, String username, int type) {
		super();
		context = (Context) groupinface;
		groupRecordInface = groupinface;
		this.code = code;
		// The page number is kept in pageSize and sent as page; classid is sent as classesid and
		// type as type in the growth record URL.
		this.pageSize = page;
		this.classid = classid;
		this.username = username;
		this.type = type;
		mySharedPreferences = context.getSharedPreferences("MAIN",
				context.MODE_PRIVATE);
		role = mySharedPreferences.getString("role", "");
	}

	/**
	 * 消息中心
	 * 
	 * @param noticejsonface
	 * @param code
	 * @param username
	 * @param page
	 */
	public InteractHttpUntils(NotiInface noticejsonface, int code,
			String username, int page) {
		super();
		context = (Context) noticejsonface;
		notiInface = noticejsonface;
		this.code = code;
		this.username = username;
		// Stored as text because the notice URL appends page directly; for example, 2 becomes "2".
		this.page = String.valueOf(page);
		mySharedPreferences = context.getSharedPreferences("MAIN",
				context.MODE_PRIVATE);
		role = mySharedPreferences.getString("role", "");
	}

	/**
	 * 构造函数
	 * 
	 * @param mainjsonface
	 * @param code
	 */
	public InteractHttpUntils(DateDealMainJsonInterFace mainjsonface,
			int[] code) {
		// The int[] argument is unused and code keeps its default 0. doInBackground therefore runs
		// a request only if some DateDealConfig constant equals 0; otherwise it returns "nodate"
		// when online and "no" when offline.
		context = (Context) mainjsonface;
		this.mainJsonInterFace = mainjsonface;

		mySharedPreferences = context.getSharedPreferences("MAIN",
				context.MODE_PRIVATE);
		role = mySharedPreferences.getString("role", "");

	}

	/**
	 * 后台线程开始运行
	 */
	@Override
	protected String doInBackground(String... params) {

		// 首先获取网络状态，3 表示无网络
		int netstate = NetWorkState.getState(context);

		// Every request branch first repeats the netstate == 3 test and returns "no" without
		// touching the network or storage.
		if (code == DateDealConfig.MediaComm) {

			if (netstate == 3) {
				return "no";
			}

			// Only username is encoded, using the single-argument URLEncoder.encode, which uses
			// the platform default charset. classid, page and kid are appended raw, and type is
			// fixed at 0.
			String mediaCommUrl = DateDealConfig.BASE_URL + "fylist.action?classid="
					+ classid
					+ "&page="
					+ page
					+ "&username="
					+ URLEncoder.encode(username)
					+ "&type="
					+ 0 + "&kid=" + kid;

			// The parser reads a file under external storage plus DateDealConfig.jsonpath, named
			// by the URL's hashCode. An identical URL always gives the same name, and a negative
			// hash keeps its sign; for example, -1532 gives "-1532.txt".
			String jsonpath = Environment.getExternalStorageDirectory()
					+ DateDealConfig.jsonpath;
			String filepath = jsonpath + mediaCommUrl.hashCode() + ".txt";
			// Only a return of 1 counts as success and leads to parsing. Any other value returns
			// "no" and leaves mediacommlists as it was.
			int result_code = DownloadJsonToLocal.downloadJson(mediaCommUrl);

			if (result_code == 1) {

				mediacommlists = MainJsonParse
						.toParseMediaCommJson(filepath);
				return "yes";

			} else {
				return "no";
			}

		} else if (code == DateDealConfig.LoginCode) {

			if (netstate == 3) {
				return "no";
			}

			// 登录接口
			String loginUrl = DateDealConfig.BASE_URL + "login.action?pwd="
					+ URLEncoder.encode(loginmima)
					+ "&username="
					+ URLEncoder.encode(username)
					+ "&divice=android";
			String jsonpath = Environment.getExternalStorageDirectory()
					+ DateDealConfig.jsonpath;
			// The file name is derived from the full login URL, so a different password or
			// username gives a different file name.
			String filepath = jsonpath + loginUrl.hashCode() + ".txt";

			int result_code = DownloadJsonToLocal.downloadJson(loginUrl);
			if (result_code == 1) {

				// Parsing runs only after downloadJson has returned 1 for this same URL string.
				loginlists = MainJsonParse.toParseLoginJson(filepath);

				return "yes";
			} else {
				return "no";
			}

		} else if (code == DateDealConfig.MyInforMation) {

			// 更新我的资料
			if (netstate == 3) {
				return "no";
			}
			// Unlike the list branches, the profile updates post the URL through
			// getInputStreamByPost and keep the reply as text instead of parsing a file.
			String ReSetMyInfor = DateDealConfig.BASE_URL + "updateuserinfo.action?role="
					+ role
					+ "&nickname="
					+ URLEncoder.encode(nickname)
					+ "&username=" + URLEncoder.encode(username);
			try {
				InputStream inputstream = HttpUntils
						.getInputStreamByPost(ReSetMyInfor);
				// readStream collects the reply bytes; new String(byte[]) decodes them with the
				// platform default charset.
				byte[] date = HttpUntils.readStream(inputstream);

				results_myinfor = new String(date);

				return "yes";

			} catch (Exception e1) {
			}
			// Any exception while opening, reading or decoding is caught by the empty catch above
			// and ends here, so the caller gets "no" with no error detail.
			return "no";

		} else if(code==DateDealConfig.MyInforAddress){
			if (netstate == 3) {
				return "no";
			}
			// Same request as the nickname update, but the nickname field's value is sent as
			// address.
			String ReSetMyInfor = DateDealConfig.BASE_URL + "updateuserinfo.action?role="
					+ role
					+ "&address="
					+ URLEncoder.encode(nickname)
					+ "&username=" + URLEncoder.encode(username);
			try {
				InputStream inputstream = HttpUntils
						.getInputStreamByPost(ReSetMyInfor);
				byte[] date = HttpUntils.readStream(inputstream);

				results_myinfor = new String(date);

				return "yes";

			} catch (Exception e1) {
			}
			return "no";
		}else if(code==DateDealConfig.MYGuoMinshi){
			if (netstate == 3) {
				return "no";
			}
			// Same request again, sending the nickname field's value as guominshi.
			String ReSetMyInfor = DateDealConfig.BASE_URL + "updateuserinfo.action?role="
					+ role
					+ "&guominshi="
					+ URLEncoder.encode(nickname)
					+ "&username=" + URLEncoder.encode(username);
			try {
				InputStream inputstream = HttpUntils
						.getInputStreamByPost(ReSetMyInfor);
				byte[] date = HttpUntils.readStream(inputstream);

				results_myinfor = new String(date);

				return "yes";

			} catch (Exception e1) {
			}
			return "no";
		}
		 
		/*
		 * 与上面添加的是一样的
		 */else if(code==DateDealConfig.My_Remark){
			if (netstate == 3) {
				return "no";
			}
			// Same request again, sending the nickname field's value as remark.
			String ReSetMyInfor = DateDealConfig.BASE_URL + "updateuserinfo.action?role="
					+ role
					+ "&remark="
					+ URLEncoder.encode(nickname)
					+ "&username=" + URLEncoder.encode(username);
			try {
				InputStream inputstream = HttpUntils
						.getInputStreamByPost(ReSetMyInfor);
				byte[] date = HttpUntils.readStream(inputstream);

				results_myinfor = new String(date);

				return "yes";

			} catch (Exception e1) {
			}
			return "no";
		}
		
		
		else if (code == DateDealConfig.BENZHOU_ShiPu) {

			if (netstate == 3) {
				return "no";
			}

			// pageSize here carries the kindergarten id from the recipe constructor and is
			// appended unencoded.
			String recipeUrl = DateDealConfig.BASE_URL + "recipe.action?kid="
					+ pageSize;
			String jsonpath = Environment.getExternalStorageDirectory()
					+ DateDealConfig.jsonpath;
			String filepath = jsonpath + recipeUrl.hashCode() + ".txt";

			int result_code = DownloadJsonToLocal.downloadJson(recipeUrl);
			if (result_code == 1) {

				shipulist = MainJsonParse.toParseShiPuJson(filepath);
				return "yes";
			} else {
				return "no";
			}

			// 首页数据的解析
		} else if (code == DateDealConfig.MAINPAGE) {

			if (netstate == 3) {
				return "no";
			}

			// username is encoded, and pageSize, set by either main page constructor, is sent as
			// the page number.
			String mainPageUrl = DateDealConfig.BASE_URL + "getnotifi.action?username="
					+ URLEncoder.encode(username) + "&page=" + pageSize;
			String jsonpath = Environment.getExternalStorageDirectory()
					+ DateDealConfig.jsonpath;
			String filepath = jsonpath + mainPageUrl.hashCode() + ".txt";

			int result_code = DownloadJsonToLocal.downloadJson(mainPageUrl);
			if (result_code == 1) {

				// The parsed entity replaces maindate only after a successful download.
				this.maindate = MainJsonParse.toParseMainJson(filepath);
				return "yes";
			} else {
				return "no";
			}
			
		} else if (code == DateDealConfig.GROURECORD) {

			if (netstate == 3) {
				return "no";
			}

			// The group record constructor supplies all four values; classid is sent as classesid.
			String growthRecordUrl = DateDealConfig.BASE_URL + "potowall.action?username="
					+ URLEncoder.encode(username) + "&page=" + pageSize + "&classesid=" + classid + "&type=" + type;
			String jsonpath = Environment.getExternalStorageDirectory()
					+ DateDealConfig.jsonpath;
			String filepath = jsonpath + growthRecordUrl.hashCode() + ".txt";
			int result_code = DownloadJsonToLocal.downloadJson(growthRecordUrl);
			if (result_code == 1) {

				this.groupdate = MainJsonParse.toParseGroupJson(filepath);
				return "yes";

			} else {
				return "no";
			}

		} else if (code == DateDealConfig.NOTICE_CODE) {

			// 消息中心数据
			if (netstate == 3) {
				return "no";
			}

			// The type list 1,2,8,9,10 is written literally with unencoded commas; page is the
			// text form stored by the notice constructor.
			String noticeListUrl = DateDealConfig.BASE_URL + "msglist.action?type=1,2,8,9,10&username="
					+ URLEncoder.encode(username) + "&page=" + page;
			String jsonpath = Environment.getExternalStorageDirectory()
					+ DateDealConfig.jsonpath;
			String filepath = jsonpath + noticeListUrl.hashCode() + ".txt";
			int result_code = DownloadJsonToLocal.downloadJson(noticeListUrl);
			if (result_code == 1) {

				this.noticedate = MainJsonParse.toParseNoticeJson(filepath);
				return "yes";
			} else {
				return "no";
			}
		}
		// Reached only when code matches none of the branches above. The result is "nodate" when
		// online, which makes onPostExecute show the placeholder list, and "no" when offline.
		if (netstate != 3) {
			return "nodate";

		}

		return "no";
	}

	// 执行完成以后
	@Override
	protected void onPostExecute(final String result) {
		super.onPostExecute(result);

		// doInBackground returns only the literals "yes", "no" and "nodate", so result is never
		// null here and these three tests cover every outcome.
		if (result.equals("nodate")) {
			// 模拟数据
			List<MainJsonBean> mainjson = new ArrayList<MainJsonBean>();

			// Builds eleven placeholder entries, each a MainJsonBean with a single AtLastListBean.
			// The type codes are 6, 1, 2, 6, 7, 10, 3, 12, 9, 4 and 5, and every entry shares id
			// "211", creator "1212" and status "0".
			MainJsonBean jsonBean_one = new MainJsonBean();
			jsonBean_one.setDate("2014_06_10");
			AtLastListBean atlast_one = new AtLastListBean();
			atlast_one.setContent("2014\ufffd\ufffd6\ufffd\ufffd9\ufffd\u0563\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u03b9\ufffd\ufffd\ufffd\u05f6\ufffd\u0530");
			atlast_one.setCreatetime("2014_06_09");
			atlast_one.setCreateuid("1212");
			atlast_one.setId("211");
			atlast_one.setStatus("0");
			atlast_one.setType("6");
			List<AtLastListBean> atlist = new ArrayList<AtLastListBean>();
			atlist.add(atlast_one);
			jsonBean_one.setAtbeanlist(atlist);
			mainjson.add(jsonBean_one);

			MainJsonBean jsonBean_two = new MainJsonBean();
			jsonBean_two.setDate("2014_06_10");
			AtLastListBean atlast_two = new AtLastListBean();
			atlast_two.setContent("2014\ufffd\ufffd6\ufffd\ufffd10\ufffd\u0563\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u03b9\ufffd\ufffd\ufffd\u05f6\ufffd\u0530");
			atlast_two.setCreatetime("2014_06_09");
			atlast_two.setCreateuid("1212");
			atlast_two.setId("211");
			atlast_two.setStatus("0");
			atlast_two.setType("1");
			List<AtLastListBean> atlist_tws = new ArrayList<AtLastListBean>();
			atlist_tws.add(atlast_two);
			jsonBean_two.setAtbeanlist(atlist_tws);
			mainjson.add(jsonBean_two);

			MainJsonBean jsonBean_three = new MainJsonBean();
			jsonBean_three.setDate("2014_06_10");
			AtLastListBean atlast_three = new AtLastListBean();
			atlast_three.setContent("2013\ufffd\ufffd6\ufffd\ufffd9\ufffd\u0563\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u0328\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd");
			atlast_three.setCreatetime("2014_06_09");
			atlast_three.setCreateuid("1212");
			atlast_three.setId("211");
			atlast_three.setStatus("0");
			atlast_three.setType("2");
			List<AtLastListBean> atlist_three = new ArrayList<AtLastListBean>();
			atlist_three.add(atlast_three);
			jsonBean_three.setAtbeanlist(atlist_three);
			mainjson.add(jsonBean_three);

			MainJsonBean jsonBean_four = new MainJsonBean();
			jsonBean_four.setDate("2014_06_10");
			AtLastListBean atlast_four = new AtLastListBean();
			atlast_four.setContent("2013\ufffd\ufffd11\ufffd\ufffd9\ufffd\u0563\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u0670\ufffd\ufffd\ufffd\u013d\ufffd\ufffd\ufffd");
			atlast_four.setCreatetime("2014_06_09");
			atlast_four.setCreateuid("1212");
			atlast_four.setId("211");
			atlast_four.setStatus("0");
			atlast_four.setType("6");
			List<AtLastListBean> atlist_four = new ArrayList<AtLastListBean>();
			atlist_four.add(atlast_four);
			jsonBean_four.setAtbeanlist(atlist_four);
			mainjson.add(jsonBean_four);

			MainJsonBean jsonBean_five = new MainJsonBean();
			jsonBean_five.setDate("2014_06_10");
			AtLastListBean atlast_five = new AtLastListBean();
			atlast_five.setContent("2014\ufffd\ufffd6\ufffd\ufffd9\ufffd\u0563\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u03b9\ufffd\ufffd\ufffd\u05f6\ufffd\u0530");
			atlast_five.setCreatetime("2014_06_09");
			atlast_five.setCreateuid("1212");
			atlast_five.setId("211");
			atlast_five.setStatus("0");
			atlast_five.setType("7");
			List<AtLastListBean> atlist_five = new ArrayList<AtLastListBean>();
			atlist_five.add(atlast_five);
			jsonBean_five.setAtbeanlist(atlist_five);
			mainjson.add(jsonBean_five);

			MainJsonBean jsonBean_six = new MainJsonBean();
			jsonBean_six.setDate("2014_06_10");
			AtLastListBean atlast_six = new AtLastListBean();
			atlast_six.setContent("2014\ufffd\ufffd6\ufffd\ufffd9\ufffd\u0563\ufffd\u03f0\ufffd\ufffd\u01bd\ufffd\ufffd\u04aa\ufffd\u013d\ufffd\u053a\u02bf\ufffd\ufffd\u0461\ufffd\ufffd\ufffd\u02f3\ufffd\ufffd\u01b6\ufffd");
			atlast_six.setCreatetime("2014_06_09");
			atlast_six.setCreateuid("1212");
			atlast_six.setId("211");
			atlast_six.setStatus("0");
			atlast_six.setType("10");
			List<AtLastListBean> atlist_six = new ArrayList<AtLastListBean>();
			atlist_six.add(atlast_six);
			jsonBean_six.setAtbeanlist(atlist_six);
			mainjson.add(jsonBean_six);

			MainJsonBean jsonBean_server = new MainJsonBean();
			jsonBean_server.setDate("2014_06_10");
			AtLastListBean atlast_server = new AtLastListBean();
			atlast_server.setContent("2014\ufffd\ufffd6\ufffd\ufffd22\ufffd\u0563\ufffd\ufffd\u01b3\ufffd\ufffd\ufffd\u04bb\ufffd\ufffd\u013d\ufffd\ufffd\ufffd\u03f5\u0373");
			atlast_server.setCreatetime("2014_06_09");
			atlast_server.setCreateuid("1212");
			atlast_server.setId("211");
			atlast_server.setStatus("0");
			atlast_server.setType("3");
			List<AtLastListBean> atlist_server = new ArrayList<AtLastListBean>();
			atlist_server.add(atlast_server);
			jsonBean_server.setAtbeanlist(atlist_server);
			mainjson.add(jsonBean_server);

			MainJsonBean jsonBean_eit = new MainJsonBean();
			jsonBean_eit.setDate("2014_06_10");
			AtLastListBean atlast_eit = new AtLastListBean();
			atlast_eit.setContent("2014\ufffd\ufffd6\ufffd\ufffd22\ufffd\u0563\ufffd\ufffd\u01b3\ufffd\ufffd\ufffd\u04bb\ufffd\ufffd\u013d\ufffd\ufffd\ufffd\u03f5\u0373");
			atlast_eit.setCreatetime("2014_06_09");
			atlast_eit.setCreateuid("1212");
			atlast_eit.setId("211");
			atlast_eit.setStatus("0");
			atlast_eit.setType("12");
			List<AtLastListBean> atlist_eit = new ArrayList<AtLastListBean>();
			atlist_eit.add(atlast_eit);
			jsonBean_eit.setAtbeanlist(atlist_eit);
			mainjson.add(jsonBean_eit);

			MainJsonBean jsonBean_9 = new MainJsonBean();
			jsonBean_9.setDate("2014_06_10");
			AtLastListBean atlast_9 = new AtLastListBean();
			atlast_9.setContent("2014\ufffd\ufffd6\ufffd\ufffd22\ufffd\u0563\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u036c\u0467\ufffd\ufffd\ufffd\ufffd");
			atlast_9.setCreatetime("2014_06_09");
			atlast_9.setCreateuid("1212");
			atlast_9.setId("211");
			atlast_9.setStatus("0");
			atlast_9.setType("9");
			List<AtLastListBean> atlist_9 = new ArrayList<AtLastListBean>();
			atlist_9.add(atlast_9);
			jsonBean_9.setAtbeanlist(atlist_9);
			mainjson.add(jsonBean_9);

			MainJsonBean jsonBean_10 = new MainJsonBean();
			jsonBean_10.setDate("2014_06_10");
			AtLastListBean atlast_10 = new AtLastListBean();
			atlast_10.setContent("2014\ufffd\ufffd6\ufffd\ufffd22\ufffd\u0563\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u036c\u0467\ufffd\ufffd\ufffd\ufffd");
			atlast_10.setCreatetime("2014_06_010");
			atlast_10.setCreateuid("1212");
			atlast_10.setId("211");
			atlast_10.setStatus("0");
			atlast_10.setType("4");
			List<AtLastListBean> atlist_10 = new ArrayList<AtLastListBean>();
			atlist_10.add(atlast_10);
			jsonBean_10.setAtbeanlist(atlist_10);
			mainjson.add(jsonBean_10);

			MainJsonBean jsonBean_11 = new MainJsonBean();
			jsonBean_11.setDate("2014_06_10");
			AtLastListBean atlast_11 = new AtLastListBean();
			atlast_11.setContent("2014\ufffd\ufffd6\ufffd\ufffd22\ufffd\u0563\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u036c\u0467\ufffd\ufffd\ufffd\u0561\ufffd\ufffd\ufffd\ufffd\ufffd");
			atlast_11.setCreatetime("2014_06_010");
			atlast_11.setCreateuid("1212");
			atlast_11.setId("211");
			atlast_11.setStatus("0");
			atlast_11.setType("5");
			List<AtLastListBean> atlist_11 = new ArrayList<AtLastListBean>();
			atlist_11.add(atlast_11);
			jsonBean_11.setAtbeanlist(atlist_11);
			mainjson.add(jsonBean_11);

			// mainJsonInterFace is set only by the two DateDealMainJsonInterFace constructors and
			// is null for every other constructor. The second argument is 100 here and 0 in the
			// "yes" fallback below.
			mainJsonInterFace.setMainJsonBean(mainjson,
					100);

			
			
		} else if (result.equals("yes")) {

			if (code == DateDealConfig.LoginCode) {
				// Each "yes" branch passes the holder filled by the same code's background branch,
				// together with that code's constant.
				logininface.setLoginResult(loginlists,DateDealConfig.LoginCode);

			} else if (code == DateDealConfig.MediaComm) {

				mediacomminface.setMediaComResult(mediacommlists,
						DateDealConfig.MediaComm);

			} else if (code == DateDealConfig.MyInforMation) {

				// The four profile codes all pass the raw reply string, not a parsed entity, and
				// differ only in the code constant.
				myinformation.setInforResult(results_myinfor, DateDealConfig.MyInforMation);

			}else if (code == DateDealConfig.MyInforAddress) {

				myinformation.setInforResult(results_myinfor, DateDealConfig.MyInforAddress);

			}else if (code == DateDealConfig.MYGuoMinshi) {

				myinformation.setInforResult(results_myinfor, DateDealConfig.MYGuoMinshi);

			}
			else if (code == DateDealConfig.My_Remark) {

				myinformation.setInforResult(results_myinfor, DateDealConfig.My_Remark);

			}
			
			
			else if (code == DateDealConfig.BENZHOU_ShiPu) {
				/**
				 * 立即到shipuinter中的setShiPuforResult中去
				 */
				shipuInface.setShiPuforResult(shipulist, code);
			}

			// 首页的显示
			else if (code == DateDealConfig.MAINPAGE) {

				// mainIface is set by either main page constructor, including the one that casts a
				// Context.
				this.mainIface.setMainPage(this.maindate,
						DateDealConfig.MAINPAGE);

				// 这里的方法，是从你的页面中提前定义好的
			}
			
			//班级记录的显示
			else if(code==DateDealConfig.GROURECORD){
				// groupdate is the entity parsed from the growth record URL.
				this.groupRecordInface.setGroupRecord(groupdate, DateDealConfig.GROURECORD);
				
			}
			
			//消息中心的显示
			else if(code==DateDealConfig.NOTICE_CODE){
				this.notiInface.setNotiPage(noticedate, DateDealConfig.NOTICE_CODE);
			}
			
			
			
			
			
			
			
			else {

				// Fallback for a "yes" whose code matches none of the branches above; it sends the
				// mainjsonlist field with 0.
				mainJsonInterFace.setMainJsonBean(mainjsonlist,
						0);

			}

		} else if (result.equals("no")) {
			// 没有网络或请求失败: 列表页面收到 null, 和解析失败时一样提示
			if (code == DateDealConfig.MediaComm) {
				// Only the four list callbacks in this chain receive null. For login, the four
				// profile codes and group record, a failure produces no callback at all.
				mediacomminface.setMediaComResult(null, code);
			} else if (code == DateDealConfig.BENZHOU_ShiPu) {
				shipuInface.setShiPuforResult(null, code);
			} else if (code == DateDealConfig.MAINPAGE) {
				mainIface.setMainPage(null, code);
			} else if (code == DateDealConfig.NOTICE_CODE) {
				notiInface.setNotiPage(null, code);
			}
		}
	}

}
