/*
 * Stores cars keyed by carID with a plate number, owning organization guid and an isSelected flag.
 * Cars can be selected one at a time, by organization or all at once, and can be paged through and
 * counted. Organization rows live in PersonOrganizationDao's table; the raw SQL queries join or
 * subquery against it by guid to find cars whose organization is absent or unselected. Selection
 * writes go straight to the table, and failures print a trace and return 0, false or null
 * depending on the return type.
 */
package com.tormevik.android.megatron.app.db.dao;

import android.content.Context;

import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.dao.RawRowMapper;
import com.j256.ormlite.stmt.Where;
import com.tormevik.android.common.resource.db.BaseDao;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarShareVo;
import com.tormevik.android.megatron.app.db.ormlite.DatabaseHelper;
import com.orhanobut.logger.Logger;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class CarShareDao extends BaseDao<CarShareVo, String> {

    private static final String TAG = "CarShareVo";

    public CarShareDao(Context context) {
        super(DatabaseHelper.getHelper(context), new CarShareVo());
    }

    public long getAllCarCount() {
        try {
            // countOf counts every row regardless of selection.
            return dao.countOf();
        } catch (SQLException e) {
            e.printStackTrace();
            return 0;
        }
    }

    public long getAllSelectedCarCount() {
        Where<CarShareVo, String> where = dao.queryBuilder().where();
        try {
            where.eq("isSelected", true);
            // Counts only rows whose isSelected column is true.
            return where.countOf();
        } catch (SQLException e) {
            e.printStackTrace();
            return 0;
        }
    }

    public long getCountByOrgGuid(String orgGuid) {
        Where<CarShareVo, String> where = dao.queryBuilder().where();
        try {
            where.eq("orgGuid", orgGuid);
            return where.countOf();
        } catch (SQLException e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Deprecated
    public long getFirstLevelCarListCount() {
        try {
            // Counts cars whose orgGuid matches no guid in the organization table, that is, cars
            // not attached to any stored organization.
            String sql = "select count(*) from CarShareVo where orgGuid not in (select guid from " + PersonOrganizationDao.TABLE_NAME + ")";

            Logger.i("getFirstLevelCarListCount sql:  " + sql);
            GenericRawResults<Long> rawResults = dao.queryRaw(sql, new RawRowMapper<Long>() {
                @Override
                public Long mapRow(String[] columnNames, String[] result) throws SQLException {
                    // count(*) yields one column, parsed from its string form into a Long.
                    return Long.valueOf(result[0]);
                }
            });
            List<Long> result = rawResults.getResults();
            if (result != null && result.size() > 0) {
                // The aggregate returns one row; the 0 below covers a failed query.
                return result.get(0);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public boolean isExistSelectedCar() {
        Where<CarShareVo, String> where = dao.queryBuilder().where();
        CarShareVo vo;
        try {
            where.eq("isSelected", true);
            // Existence needs only one matching row, so a null result means no car is selected.
            vo = where.queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }
        return vo != null;
    }

    public ArrayList<String> queryAllNeedUploadCarIdList() {
        try {
            StringBuilder sql = new StringBuilder();
            // The union returns selected cars whose orgGuid is '0', plus selected cars whose
            // organization row exists and is unselected. A selected car under a selected
            // organization is left out, and union drops duplicate ids.
            sql.append("select carID from CarShareVo").append(" where isSelected=1").append(" and orgGuid='0'").append(" union ").append("select CarShareVo.carID from CarShareVo").append(" left join PersonOrganizationVo").append(" on CarShareVo.orgGuid=PersonOrganizationVo.guid").append(" where CarShareVo.isSelected=1").append(" and PersonOrganizationVo.isSelected=0");
            String sqlStr = sql.toString();

            Logger.i("query car sql:  " + sqlStr);

            GenericRawResults<String> genericRawResults = dao.queryRaw(sqlStr, new RawRowMapper<String>() {

                @Override
                public String mapRow(String[] columnNames, String[] result) throws SQLException {
                    return result[0];
                }
            });
            return (ArrayList<String>) genericRawResults.getResults();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    public List<CarShareVo> queryAllSelectedCarList() {
        Where<CarShareVo, String> where = dao.queryBuilder().where();
        try {
            where.eq("isSelected", true);
            return where.query();
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }

    public CarShareVo queryCarByCarId(String carId) {
        try {
            // carID is the primary key, so at most one car comes back; a missing id or any
            // exception gives null.
            return dao.queryForId(carId);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public List<CarShareVo> queryCarListByNumber(String number, long pageNumber, long pageSize) {
        try {
            // Pages are numbered from 1: page 3 with size 20 gives offset (3 - 1) * 20 = 40 and
            // limit 20, that is, rows 41 to 60.
            Where<CarShareVo, String> where = dao.queryBuilder().offset((pageNumber - 1) * pageSize).limit(pageSize).where();
            where.like("plateNumber", "%" + number + "%");
            // The plate filter matches the number anywhere inside plateNumber, so "12" matches any
            // plate containing 12.
            return where.query();
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }

    public List<CarShareVo> queryCarListByOrgGuid(String orgGuid, long pageNumber, long pageSize) {
        try {
            // Same 1-based paging as the plate search, restricted to one organization.
            Where<CarShareVo, String> where = dao.queryBuilder().offset((pageNumber - 1) * pageSize).limit(pageSize).where();
            where.eq("orgGuid", orgGuid);
            return where.query();
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Deprecated
    public List<CarShareVo> queryFirstLevelCarList(long pageNumber, long pageSize) {
        try {
            // The offset is left for the database to compute as (pageNumber-1)*pageSize, matching
            // the paging above. The columns are listed in the order the mapper reads them.
            String sql = "select carID,plateNumber,orgGuid,isSelected from CarShareVo where orgGuid not in (select guid from " + PersonOrganizationDao.TABLE_NAME + ") limit " + pageSize + " offset (" + pageNumber + "-1)*" + pageSize;

            Logger.i("queryFirstLevelCarList sql:  " + sql);
            GenericRawResults<CarShareVo> rawResults = dao.queryRaw(sql, new RawRowMapper<CarShareVo>() {
                @Override
                public CarShareVo mapRow(String[] columnNames, String[] result) throws SQLException {
                    CarShareVo vo = new CarShareVo();
                    // Column 3 holds isSelected as text; only 1 maps to true.
                    boolean isSelected = Integer.valueOf(result[3]) == 1;
                    vo.setCarID(result[0]);
                    vo.setPlateNumber(result[1]);
                    vo.setOrgGuid(result[2]);
                    vo.setIsSelected(isSelected);
                    return vo;
                }
            });
            return rawResults.getResults();
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }

    public void setAllCarIsSelected(boolean isSelected) {
        int selected = isSelected ? 1 : 0;
        try {
            // No where clause, so every car gets the same flag.
            dao.updateRaw("update CarShareVo set isSelected=" + selected);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void updateCarListSelectedByOrgGuid(String orgGuid, boolean isSelected) {
        int selected = isSelected ? 1 : 0;
        try {
            // orgGuid is bound as an argument rather than concatenated into the statement
            dao.updateRaw("update CarShareVo set isSelected=" + selected + " where orgGuid=?", orgGuid);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public boolean updateCarSelected(CarShareVo car) {
        try {
            // Reloads the stored row so the toggle starts from the database value, not from the
            // caller's copy.
            CarShareVo vo = queryCarByCarId(car.getCarID());
            // The new value is computed before the update and returned, so true means the car is
            // now selected.
            boolean isSelect = !vo.getIsSelected();
            vo.setIsSelected(!vo.getIsSelected());
            dao.update(vo);
            return isSelect;
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }
    }

}
