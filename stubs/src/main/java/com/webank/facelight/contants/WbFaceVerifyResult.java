// Stand-in for the WeBank face verification SDK (facelight): the outcome of one face verification, which the program extends with the user's photo.
package com.webank.facelight.contants;

import java.io.Serializable;

public class WbFaceVerifyResult implements Serializable {
}
