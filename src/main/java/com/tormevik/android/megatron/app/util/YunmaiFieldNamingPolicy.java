/*
 * Supplies a Gson FieldNamingStrategy whose single constant maps each Java field name to its JSON
 * key through adapterForOldCase. Four names are matched case-insensitively to fixed keys. For any
 * other name, leading non-letters are kept and the first letter is lowercased if it is uppercase,
 * so "UserName" becomes "userName".
 */
package com.tormevik.android.megatron.app.util;

import com.google.gson.FieldNamingStrategy;

import java.lang.reflect.Field;

/**
 * Gson在进行Json转换时的命名策略
 *
 */
public enum YunmaiFieldNamingPolicy implements FieldNamingStrategy {  

    ADATPER_FOR_OLD_CASE {
        @Override
        public String translateName(Field f) {
            String name = f.getName();
            return adapterForOldCase(name);
        }
    };
    /**
     * The match ignores case, so "Guid" also yields "guid" and "hdpic1" yields "hdPic".
     */
    static String adapterForOldCase(String name){
        if ("GUID".equalsIgnoreCase(name)) {
            return "guid";
        } else if ("HDpic".equalsIgnoreCase(name)) {
            return "hdpic";
        } else if ("HDpic1".equalsIgnoreCase(name)) {
            return "hdPic";
        }else if("ID".equalsIgnoreCase(name)){
            return "id";
        }
        StringBuilder newName = new StringBuilder();
        int i = 0;
        char first = name.charAt(i);
        //前缀为非字母时不做转义
        while (0 <= i && i < name.length() - 1) {
            if (Character.isLetter(first)) {
                break;
            }
            ++i;
            newName.append(first);
            first = name.charAt(i);
        }

        if (i == name.length()) {
            return newName.toString();
        }

        // A name whose first letter is already lowercase, such as "_id2", is returned unchanged.
        if (Character.isUpperCase(first)) {
            name = newName.append(concatCharAndSuffix(Character.toLowerCase(first), name, i + 1)).toString();
        }
        return name;
    }
    /**
     * Returns ch followed by suffix from pos onward, or ch alone once pos reaches the end, as for
     * "_A" where pos is 2.
     */
    private static String concatCharAndSuffix(char ch, String suffix, int pos) {  
        return (pos < suffix.length()) ? (ch + suffix.substring(pos)) : String.valueOf(ch);  
    }  
}
