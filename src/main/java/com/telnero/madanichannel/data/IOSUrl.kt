package com.telnero.madanichannel.data

/**
 * One entry of "IOS_Url". The Android app stores none of its addresses.
 */
class IOSUrl
