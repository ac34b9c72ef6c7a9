/*
 * The getter hands back the stored ArrayList itself, which is null when it was never filled.
 */
package com.tormevik.android.megatron.app.bean.uniapp;

import java.util.ArrayList;

import java.io.Serializable;

public class OnUploadOSSPictureDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private ArrayList<String> pictureList;

	public ArrayList<String> getPictureList() {
		return pictureList;
	}
}
