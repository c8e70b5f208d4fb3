package com.valrira.mmce.bean;

public class VideoRankBean {
}
