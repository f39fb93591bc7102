package com.telnero.madanichannel;

/**
 * Element type of ChannelAdapter's list; the adapter keeps the list and reads nothing from it.
 */
public class Channel_List_Model {
}
