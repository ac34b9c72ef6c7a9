/*
 * Lets the user pick a place from a three-level drill-down (province, city, area) and returns the
 * chosen City to the caller through the result intent. Three header rows in one ListView cover a
 * location fix, recently picked places and the drill-down grid. The city_city and city_area lists
 * hold the drill-down state: an empty list means that level is not open, and the row is redrawn
 * from them after each change. Every pick goes through InsertCity, which records it in the
 * recentcity table for the current cityType, then calls setIntentResult to finish the screen.
 */
package com.tormevik.android.megatron.app.ui.cityselect;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.bean.latask.info.GpsShortInfo;
import com.tormevik.android.megatron.app.db.CityDao;
import com.tormevik.android.megatron.app.map.AMapLocationTask;
import com.tormevik.android.megatron.app.resources.R;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.permission.Permission;
import com.tormevik.android.permission.PermissionCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import com.tormevik.android.megatron.app.bean.cityselect.City;

/**
 * 城市，区域选择界面
 *
 */
public class SelectCity extends CommonActivity 
{
	public static final String TAG="SelectCity";
	/**
	 * Intent extra key for the selection mode; onCreate reads it and falls back to CITY when it is
	 * absent.
	 */
	public static final String CITY_TYPE = "city_type";
	/**
	 * Selection modes: CITY returns a city-level pick; AREA and CITY_OR_AREA drill down to areas;
	 * CITY_BY_BUSINESS also drills to areas and may read from CityDao.
	 */
	public static final int CITY = 2;
	public static final int AREA = 3;
	public static final int CITY_OR_AREA = 4;
	public static final int CITY_BY_BUSINESS = 5;
    private ListView personList;
    private BaseAdapter adapter;
    /**
     * Always holds the three header entries from cityInit, so ListAdapter shows exactly three rows
     * and each position is also its view type.
     */
    private ArrayList<City> allCity_lists; //包含所有类别的数据源
    private TextView tvTitle;
    private Button btnBarBack;
    private Button btnTitleRight;
    /**
     * Replaced, not filled, by provinceCityInit, so it must be assigned before setAdapter hands
     * the reference to ListAdapter.
     */
    private ArrayList<City> city_province;//省

    /**
     * Non-empty while a province is open; the grid then shows these cities.
     */
    private ArrayList<City> city_city;//市

    /**
     * Non-empty while a city is open; it takes priority over city_city when the grid is drawn.
     */
    private ArrayList<City> city_area;//区

    /**
     * Up to four recent picks of this cityType, each resolved to its full database record.
     */
    private ArrayList<City> city_history;
    /**
     * Results of the last location fix, looked up by district name as AREA and by city name as
     * CITY; either may be null.
     */
    private City currentArea;//当前区域
    private City currentCity;
    /**
     * Location state drawn by the first row: 1 means locating, 2 means the fix matched a database
     * record, 3 means it failed or did not match.
     */
    private int locateProcess = 1;
    private AMapLocationTask aMapLocationTask;
    private DatabaseHelper helper;
    private int cityType;
    
    /**
     * Taken from the "BOOLEAN" extra; when true the title's right button returns a nationwide
     * choice.
     */
    private boolean isShowCountry;//是否显示“全国”按钮

    /**
     * Only the order of these entries matters: ListAdapter maps positions 0, 1 and 2 to the
     * location, recent and drill-down rows, so the names and codes here are never shown.
     */
    private void cityInit() {
        // 定位
        City city = new City("定位", "0");
        allCity_lists.add(city);

        // 最近访问城市
        city = new City("最近", "1");
        allCity_lists.add(city);

        city = new City("省市", "2");

        allCity_lists.add(city);
    }
    
    /**
     * A new DBHelper is built on each call; the grid heading code chains several of these lookups
     * while drawing.
     */
    private City getCityByCode(String code) {
        DBHelper dbHelper = new DBHelper(getApplicationContext());
        City city = dbHelper.getCityByCode(code);

        return city;
	}
    
    private City getCityByName(String name){
         DBHelper dbHelper = new DBHelper(getApplicationContext());
         // The lookup is narrowed by the current cityType.
         return dbHelper.getCityByName(name,cityType);
    }

    /**
     * 获取城市列表
     */
    private ArrayList<City> getCityList() {
        // Top-level list: in CITY_BY_BUSINESS mode for a non-goods enterprise the rows come from
        // CityDao unsorted; otherwise they come from DBHelper, sorted by pinyin initial.
        ArrayList<City> cities = new ArrayList<>();
        if (cityType == CITY_BY_BUSINESS && !PreferUtils.isGoodsEnt()) {
       		cities.addAll(new CityDao(this).queryCityByLevel(1));
	   	} else {
	   		DBHelper dbHelper = new DBHelper(getApplicationContext());
	        cities.addAll(dbHelper.getCityListByLevel(1));
	        //排序
	        Collections.sort(cities, comparator);
	   	}
        return cities;
    }
    
    /**
     * Children of the given code, from the same source choice as getCityList; an empty result
     * tells the callers the code has no lower level.
     */
    private ArrayList<City> getResultCityList(String code) {
        ArrayList<City> cities = new ArrayList<>();
        if (cityType == CITY_BY_BUSINESS && !PreferUtils.isGoodsEnt()) {
       		cities.addAll(new CityDao(this).queryCityByParentCode(code));
	   	} else {
	   		DBHelper dbHelper = new DBHelper(getApplicationContext());
	   		cities.addAll(dbHelper.getCityListByParentAdcode(code));
	        //排序
	        Collections.sort(cities, comparator);
	   	}
        return cities;
    }
    
	/**
	 * Reads the newest four recentcity rows for this cityType, taking name from column 1 and code
	 * from column 2. Each code is then looked up again, and a row is kept only if it still
	 * resolves to a record with a non-empty code.
	 */
	private void hisCityInit() {
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor cursor = db.rawQuery("select * from recentcity where type = " + cityType + " order by date desc limit 0, 4", null);
		List<City> hisCitys = new ArrayList<City>();
		while (cursor.moveToNext()) {
			City temp = new City();
			temp.setRegName(cursor.getString(1));
			temp.setCode(cursor.getString(2));
			hisCitys.add(temp);
		}
		cursor.close();
		// The cursor and database are closed before the loop because getCityByCode opens its own
		// helper.
		db.close();
		for (City temp : hisCitys) {
			City city = getCityByCode(temp.getCode());
			if(city != null && StringUtils.isNotEmpty(city.getCode()))
			{
				city_history.add(getCityByCode(temp.getCode()));
			}
		}
	}

	/**
	 * The location task starts only once the LOCATION permission is granted; both callbacks update
	 * locateProcess and refresh the list so the first row redraws.
	 */
	private void requestLocationPermissions() {
		requestPermissions(new PermissionCallback() {
			@Override
			public void onPermissionGranted() {
				//定位
				aMapLocationTask = new AMapLocationTask(activity, new AMapLocationTask.LocationCallback() {
					@Override
					public void onGetLocation(GpsShortInfo gpsShortInfo) {
						Log.i(TAG,"gpsShortInfo-----"+gpsShortInfo.toString());
						Log.e(TAG, "定位成功");
						DBHelper dbHelper = new DBHelper(getApplicationContext());
						currentArea = dbHelper.getCityByName(gpsShortInfo.getDistrict(), AREA);
						Log.e(TAG, "currentArea-->" + currentArea);

						currentCity =
								dbHelper.getCityByName(gpsShortInfo.getCityName(),CITY);
						Log.e(TAG, "currentCity-->" + currentCity);

						// The mode decides which lookup counts: for AREA or CITY_OR_AREA a fix
						// whose district is not in the database gives state 3 even if the city
						// name matched.
						City located = (cityType == AREA || cityType == CITY_OR_AREA) ? currentArea : currentCity;
						locateProcess = located != null ? 2 : 3;
						//刷新列表
						adapter.notifyDataSetChanged();
					}

					@Override
					public void onFailure() {
						Log.e(TAG, "定位失败");
						locateProcess = 3;
						adapter.notifyDataSetChanged();
					}
				},5);
			}
		}, Permission.LOCATION);
	}

    /**
     * Orders only by the first character of getPinyi(); because Collections.sort is stable, cities
     * sharing an initial keep their database order. An empty pinyin string would make substring
     * throw.
     */
    Comparator comparator = new Comparator<City>() {

		@Override
		public int compare(City lhs, City rhs) {
			String a = lhs.getPinyi().substring(0, 1);
			String b = rhs.getPinyi().substring(0, 1);
			int flag = a.compareTo(b);
			if(flag==0){
				return a.compareTo(b);
			}else{
				return flag;
			}
		}
	};

    /**
     * ListAdapter keeps the passed list references, so later changes to them show up after
     * notifyDataSetChanged without a new adapter.
     */
    private void setAdapter(List<City> list,List<City> provinceList,List<City> hisCity) {
    	adapter = new ListAdapter(this,list,provinceList,hisCity);
        personList.setAdapter(adapter);
    }

    /**
     * Records the pick as the newest history entry, then returns it and closes the screen. A null
     * city, such as a failed lookup, does nothing and leaves the screen open.
     */
    public void InsertCity(City city) {
        if (city == null) {
            return;
        }
        Log.d(TAG, "InsertCity: city -->" + city);
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from recentcity where name = ?",
                new String[]{String.valueOf(city.getRegName())});
        // Any earlier row with the same name is deleted first, so a repeated pick moves to the top
        // of the date-ordered history instead of being listed twice.
        int num = cursor.getCount();
        cursor.close();
        if (num > 0) {
            // 删除以前有的同名的数据
            db.delete("recentcity", "name = ?", new String[]{city.getRegName()});
        }
        //将城市插入到数据库中
        db.execSQL("insert into recentcity(name,code" + ", date" + ",type) values(?, ?, ?, ?)",
                new Object[]{String.valueOf(city.getRegName()), String.valueOf(city.getCode()),
                        System.currentTimeMillis(), cityType});
        db.close();

        // This step finishes the activity, so callers must not rely on anything running after
        // InsertCity.
        setIntentResult(city);
    }

    /**
     * Opens a city's areas. In CITY_OR_AREA mode a synthetic 全部 entry with code "A" comes first so
     * the whole city can be chosen. A city with no areas is returned at once as the final pick.
     */
    public void areaCityInit(String parentCode) {
        if (cityType == CITY_OR_AREA)
        	city_area.add(new City("全部", "A", parentCode));
        List<City> areaCities = getResultCityList(parentCode);
        if (areaCities.size() == 0) {
            City area = getCityByCode(parentCode);
            InsertCity(area);
        } else {
        	city_area.addAll(areaCities);
            adapter.notifyDataSetChanged();
        }
    }
    
    /**
     * Opens a province's cities; a province with no children is looked up and returned directly.
     * The caller clears city_city first, so repeated clicks do not stack entries.
     */
    public void cityCityInit(String parentCode) {
        List<City> cityCities = getResultCityList(parentCode);
        if (cityCities.size() == 0) {
            City city = getCityByCode(parentCode);
            InsertCity(city);
        } else {
        	city_city.addAll(cityCities);
            adapter.notifyDataSetChanged();
        }
    }

	public void bindListener() {
		btnBarBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
		        finish();
			}
		});
		btnTitleRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The nationwide choice with code "0" is returned directly and never stored in the
				// recent history.
				City city = new City();
				city.setRegName("全国");
				city.setCode("0");
				setIntentResult(city);
			}
		});
	}

	public void findViews() {
    	tvTitle = (TextView) findViewById(R.id.tvTitle);
    	btnBarBack = (Button) findViewById(R.id.btnBarBack);
        btnTitleRight = (Button) findViewById(R.id.btnTitleRight);
	}

	/**
	 * Needs findViews to have run, since it uses the title views.
	 */
	public void initViews() {
		tvTitle.setText("城市选择");
		if(isShowCountry){
			btnTitleRight.setVisibility(View.VISIBLE);
			btnTitleRight.setText("全国");
			btnTitleRight.setCompoundDrawables(null, null, null, null);
		}
	}

    /**
     * The order here matters: cityInit and provinceCityInit must fill their lists before
     * setAdapter captures the references. Location starts last, so its callbacks always find an
     * adapter to refresh.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_city);
        personList = (ListView) findViewById(R.id.list_view); //用来刷新的listview

        allCity_lists = new ArrayList<City>(); //所有类别的数据源

        city_province = new ArrayList<>();//省级别数据
        city_city = new ArrayList<>();//市级别数据

        city_area = new ArrayList<>();//区级别数据

        city_history = new ArrayList<>();//最近访问城市数据

        // Opens the recentcity table that hisCityInit reads and InsertCity writes.
        helper = new DatabaseHelper(this);

        Intent mIntent = this.getIntent();
        cityType = mIntent.getIntExtra(CITY_TYPE, CITY);
        isShowCountry = mIntent.getBooleanExtra("BOOLEAN", false);

        locateProcess = 1;

        personList.setAdapter(adapter);

        findViews();
        initViews();
        bindListener();

        cityInit(); //“定位”，“最近”，“省市”类别
        provinceCityInit();//省级别信息

        hisCityInit();//最近访问的城市信息

        setAdapter(allCity_lists, city_province,city_history);

		// 定位
		requestLocationPermissions();
    }

    public void provinceCityInit() {
    	city_province = getCityList();
    }

    /**
     * Reuses the launching intent and nests the City under "bundle" then "city", so callers read
     * the Bundle first and the Serializable from it.
     */
    public void setIntentResult(City city) {
        Intent mIntent = getIntent();
        Bundle bd = new Bundle();
        bd.putSerializable("city", city);
        mIntent.putExtra("bundle", bd);
        setResult(RESULT_OK, mIntent);
        finish();
    }

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Stops any running location request so callbacks no longer touch the finished screen's
		// views.
		if (aMapLocationTask != null) {
			aMapLocationTask.stopLocation();
			aMapLocationTask = null;
		}

	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * 对list进行全局管理，将显示区域的任务分成三块（定位，最近访问，省市），其他的adapter都从这个adapter中获取
	 * 减少adapter的初始化，只要对data进行更新，然后刷新adapter就可以实现grideview和listview的更新
	 *
	 */
	public class ListAdapter extends BaseAdapter {

		/**
		 * Matches getViewTypeCount: types 0–2 are the three header rows and every later position
		 * maps to 3, which getView has no branch for.
		 */
		final int VIEW_TYPE = 4;

		private Context context;
		private LayoutInflater inflater;
		private List<City> list;
		private List<City> provinceList;//省级别数据
		private List<City> hisCity;//最近访问城市数据

		/**
		 * Holds the activity's own lists rather than copies, which is how drill-down changes reach
		 * the grid.
		 */
		public ListAdapter(Context context,List<City> list,List<City> provinceList,List<City> hisCity) {
	        this.context = context;
	        inflater = LayoutInflater.from(context);
	        this.list = list;
	        this.provinceList = provinceList;
	        this.hisCity = hisCity;
	    }

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public int getItemViewType(int position) {
			if (position < 3) {
				return position;
			} else {
				return 3;
			}
		}

		@Override
		public int getViewTypeCount() {
			return 4;
		}

		/**
		 *  定位 最近访问  省市三个区域单独成布局
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// convertView is ignored and a new layout is inflated for every row, so each redraw
			// rebinds listeners and grid adapters from the current state.
			View view = convertView;
			int viewtype = getItemViewType(position);
			//--------------定位布局----------------
			if (viewtype == 0) {
				convertView = inflater.inflate(R.layout.frist_list_item,null);
				view = convertView;

				final TextView locateHint = (TextView) view.findViewById(R.id.locateHint);
				final TextView lngCity = (TextView) view.findViewById(R.id.lng_city);
				// The tap acts on the state when it happens. In state 2 it returns the located
				// area or city by mode; in state 3 it resets to "locating", resets the adapter and
				// asks for location again.
				lngCity.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (locateProcess == 2) {
							if (cityType == AREA || cityType == CITY_OR_AREA) {
								InsertCity(currentArea);
							} else {
								InsertCity(currentCity);
							}

						} else if (locateProcess == 3) {
							locateProcess = 1;
							personList.setAdapter(adapter);
							adapter.notifyDataSetChanged();
							requestLocationPermissions();
							currentCity = new City();
						}
					}
				});
				// The hint, city label and spinner are switched together for each locateProcess
				// value.
				ProgressBar pbLocate = (ProgressBar) view.findViewById(R.id.pbLocate);
				if (locateProcess == 1) {
					locateHint.setText("正在定位");
					lngCity.setVisibility(View.INVISIBLE);
					pbLocate.setVisibility(View.VISIBLE);
				} else if (locateProcess == 2) {
					// In state 2 the located record for the current mode is non-null, since the
					// callback only sets 2 in that case.
					lngCity.setVisibility(View.VISIBLE);
					if (cityType == AREA || cityType == CITY_OR_AREA) {
						locateHint.setText("当前定位地区");
						lngCity.setText(currentArea.getRegName());
					} else {
						locateHint.setText("当前定位城市");
						lngCity.setText(currentCity.getRegName());
					}
					pbLocate.setVisibility(View.INVISIBLE);
				} else if (locateProcess == 3) {
					locateHint.setText("未定位成功,请重新定位");
					lngCity.setVisibility(View.VISIBLE);
					lngCity.setText("重新定位");
					pbLocate.setVisibility(View.INVISIBLE);
				}
				//------------------最近访问 布局--------------------
			} else if (viewtype == 1) {
				convertView = inflater.inflate(R.layout.recent_city,null);
				view = convertView;
				GridView grideView = (GridView) view.findViewById(R.id.recent_city);
				// The recent grid shares city_history with the activity; its cells carry their own
				// click listeners, which handle the taps.
				grideView.setAdapter(new HistoryCityAdapter(context, hisCity));
				grideView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent,
											View view, int position, long id) {
						InsertCity(city_history.get(position));
					}
				});
				TextView recentHint = (TextView)view.findViewById(R.id.recentHint);
				// Only AREA is labelled as areas; CITY_OR_AREA and the other modes use the city
				// wording.
				if (cityType == AREA) {
					recentHint.setText("最近访问的区");

				} else {
					recentHint.setText("最近访问的城市");
				}
				//----------------------省市布局-----------------------
			} else if (viewtype == 2) {
				convertView = inflater.inflate(R.layout.recent_city,null);
				view = convertView;
				GridView grideView = (GridView) view.findViewById(R.id.recent_city);
				final TextView recentHint = (TextView)convertView.findViewById(R.id.recentHint);
				final TextView backParent = (TextView) view.findViewById(R.id.tevBackParent);
				// The back link is shown only while a city or area level is open.
				if (city_city.size() == 0 && city_area.size() == 0) {//回到省级
					backParent.setVisibility(View.GONE);
				} else {
					backParent.setVisibility(View.VISIBLE);
				}
				// Goes up one level at a time: clearing city_area returns to the cities, and once
				// that is empty, clearing city_city returns to the provinces.
				backParent.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (city_area.size() != 0) {//回到市级
							city_area.clear();
							adapter.notifyDataSetChanged();
						} else if (city_city.size() != 0) {//回到省级
							city_city.clear();
							adapter.notifyDataSetChanged();
						}
					}
				});
				// Always indexes provinceList, so only the province grid relies on it; the city
				// and area adapters attach click listeners to each cell that take the tap instead.
				grideView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position,
											long id) {

						City ci = provinceList.get(position);
						city_city.clear();
						cityCityInit(ci.getCode());
					}
				});
				if (city_area.size() != 0) {
					//当前选择地区
					grideView.setAdapter(new AreaCityAdapter(context, city_area));
					// In CITY_OR_AREA mode entry 0 is the synthetic 全部 item, so the heading
					// resolves it through its code. Other modes go through the first area's parent
					// code to build "province-city".
					if(cityType == 4){
						recentHint.setText("当前选择："
								+ getCityByCode(getCityByCode(city_area.get(0).getCode()).getParentCode()).getRegName()
								+ "-" + getCityByCode(city_area.get(0).getCode()).getRegName());
					} else {
						recentHint.setText("当前选择："
								+ getCityByCode(getCityByCode(city_area.get(0).getParentCode()).getParentCode()).getRegName()
								+ "-" + getCityByCode(city_area.get(0).getParentCode()).getRegName());
					}

				} else if (city_city.size() != 0) {
					// All entries share one parent, so the first entry's parent gives the open
					// province's name.
					grideView.setAdapter(new CityCityAdapter(context, city_city));
					recentHint.setText("当前选择："
							+ getCityByCode(city_city.get(0).getParentCode()).getRegName());
				} else {
					grideView.setAdapter(new ProvinceCityAdapter(context, provinceList));
					recentHint.setText("省级选择");
				}
			}
			// A new view every time; each branch assigns both view and convertView.
			return view;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
	}

	/**
	 * 最近访问的地址
	 *
	 */
	class HistoryCityAdapter extends BaseAdapter {
		/**
		 * Cells show the stored name, but a tap returns the record looked up again by code, so the
		 * result carries full database fields.
		 */
		private Context context;
		private LayoutInflater inflater;
		private List<City> hisCitys;
		public HistoryCityAdapter (Context context,List<City> hisCitys) {
			this.context = context;
			inflater = LayoutInflater.from(context);
			this.hisCitys = hisCitys;
		}

		@Override
		public int getCount() {
			// A null list counts as empty rather than failing.
			return hisCitys == null ? 0 : hisCitys.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position, not the City; callers index the list themselves.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			ViewHolder holder;
			if (view == null) {
				holder = new ViewHolder();
				view = inflater.inflate(R.layout.item_city,null);
				holder.city = (TextView)view.findViewById(R.id.city);
				view.setTag(holder);
			} else {
                holder = (ViewHolder) view.getTag();
			}
			// The lookup runs on every bind, so a missing record gives a null city and the tap
			// then does nothing in InsertCity.
			final City city = getCityByCode(hisCitys.get(position).getCode());
			holder.city.setText(hisCitys.get(position).getRegName());

			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					InsertCity(city);
				}
			});
			return view;
		}

		private class ViewHolder {
			TextView city;
		}
	}

	/**
	 * Display only: taps on province cells reach the grid's item listener in ListAdapter, which
	 * opens that province's cities.
	 */
	class ProvinceCityAdapter extends BaseAdapter {
		private Context context;
		private LayoutInflater inflater;
		private List<City> provinceCitys;

		public ProvinceCityAdapter(Context context,List<City> provinceCitys) {
			this.context = context;
			inflater = LayoutInflater.from(context);
			this.provinceCitys = provinceCitys;
		}

		@Override
		public int getCount() {
			return provinceCitys == null ? 0 : provinceCitys.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}


		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.item_city,null);
				holder.city = (TextView)convertView.findViewById(R.id.city);
				convertView.setTag(holder);
			} else {
                holder = (ViewHolder) convertView.getTag();
			}
			// Reuses recycled cells through the holder, so only the text is rebound.
			holder.city.setText(provinceCitys.get(position).getRegName());

			return convertView;
		}
		private class ViewHolder {
			TextView city;
		}
	}

	/**
	 * A tap either drills into areas or returns the city, depending on cityType.
	 */
	class CityCityAdapter extends BaseAdapter {
		private Context context;
		private LayoutInflater inflater;
		private List<City> cityCitys;

		public CityCityAdapter(Context context,List<City> cityCitys) {
			this.context = context;
			inflater = LayoutInflater.from(context);
			this.cityCitys = cityCitys;
		}

		@Override
		public int getCount() {
			return cityCitys == null ? 0 : cityCitys.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.item_city,null);
				holder.city = (TextView)convertView.findViewById(R.id.city);
				convertView.setTag(holder);
			} else {
                holder = (ViewHolder) convertView.getTag();
			}
			holder.city.setText(cityCitys.get(position).getRegName());
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Every mode except CITY opens the area level, clearing old areas first; CITY
					// returns the tapped city at once.
					if (cityType == AREA || cityType == CITY_OR_AREA || cityType == CITY_BY_BUSINESS) {
						city_area.clear();
                        areaCityInit(cityCitys.get(position).getCode());
					}
					else {
						InsertCity(cityCitys.get(position));
					}
				}
			});
			return convertView;
		}

		private class ViewHolder {
			TextView city;
		}
	}

	/**
	 * Taps always end the selection, because areas are the deepest level.
	 */
	class AreaCityAdapter extends BaseAdapter {
		private Context context;
		private LayoutInflater inflater;
		private List<City> areaCitys;
		public AreaCityAdapter(Context context,List<City> areaCitys) {
			this.context = context;
			inflater = LayoutInflater.from(context);
			this.areaCitys = areaCitys;
		}

		@Override
		public int getCount() {
			return areaCitys == null ? 0 : areaCitys.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.item_city,null);
				holder.city = (TextView)convertView.findViewById(R.id.city);
				convertView.setTag(holder);
			} else {
                holder = (ViewHolder) convertView.getTag();
			}
			holder.city.setText(areaCitys.get(position).getRegName());
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Only entry 0 in CITY_OR_AREA mode is the synthetic 全部 item. It is replaced
					// by the database record for its code before returning; every other entry is
					// returned as listed.
					if (position == 0) {
						if (cityType == CITY_OR_AREA) {
							InsertCity(getCityByCode(areaCitys.get(position).getCode()));
						} else {
							InsertCity(areaCitys.get(position));
						}
					} else {
						InsertCity(areaCitys.get(position));
					}
				}
			});
			return convertView;
		}
		private class ViewHolder {
			TextView city;
		}
	}
}
