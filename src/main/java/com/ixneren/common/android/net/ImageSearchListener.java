package com.ixneren.common.android.net;

public interface ImageSearchListener {

}
