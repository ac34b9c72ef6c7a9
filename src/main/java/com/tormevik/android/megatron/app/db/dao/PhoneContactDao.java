/*
 * Stores phone contacts keyed by phone number with a name, pinYin sort key and isSelected flag. It
 * searches contacts by name or number, lists and counts the selected ones, and toggles one
 * contact's selection. Both list queries sort by pinYin ascending. Failures print a trace and
 * return 0 or null.
 */
package com.tormevik.android.megatron.app.db.dao;

import android.content.Context;

import com.j256.ormlite.stmt.Where;
import com.tormevik.android.common.resource.db.BaseDao;
import com.tormevik.android.megatron.app.bean.lainfo.infodata.PhoneContact;
import com.tormevik.android.megatron.app.db.ormlite.DatabaseHelper;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class PhoneContactDao extends BaseDao<PhoneContact, String> {

    private static final String TAG = "PhoneContact";

    public PhoneContactDao(Context context) {
        super(DatabaseHelper.getHelper(context), new PhoneContact());
    }

    public long getAllSelectedPhoneContactCount() {
        Where<PhoneContact, String> where = dao.queryBuilder().where();
        try {
            where.eq("isSelected", true);
            // Counts only rows whose isSelected column is true.
            return where.countOf();
        } catch (SQLException e) {
            e.printStackTrace();
            return 0;
        }
    }

    public PhoneContact queryPhoneContactByPhoneNumber(String phoneNumber) {
        try {
            // The phone number is the id, so at most one contact matches; any exception gives
            // null.
            return dao.queryForId(phoneNumber);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public List<PhoneContact> queryPhoneContactList(String keyWord) {
        Where<PhoneContact, String> where = dao.queryBuilder().orderBy("pinYin", true).where();
        try {
            where.like("name", "%" + keyWord + "%").or().like("phoneNumber", "%" + keyWord + "%");
            return where.query();
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }

    public ArrayList<PhoneContact> querySelectedPhoneContactList() {
        Where<PhoneContact, String> where = dao.queryBuilder().orderBy("pinYin", true).where();
        try {
            where.eq("isSelected", true);
            // Only selected contacts are returned, still in pinYin order.
            return (ArrayList<PhoneContact>) where.query();
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }

    public void updatePhoneContactSelected(PhoneContact phoneContact) {
        try {
            PhoneContact vo = queryPhoneContactByPhoneNumber(phoneContact.getPhoneNumber());
            // A contact that is no longer stored is skipped rather than recreated.
            if (vo != null) {
                vo.setIsSelected(!vo.getIsSelected());
                // The stored row is written back with its flag flipped, so each call alternates
                // the contact between selected and unselected.
                dao.update(vo);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
