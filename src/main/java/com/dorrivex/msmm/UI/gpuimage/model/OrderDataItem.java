package com.dorrivex.msmm.UI.gpuimage.model;

import java.io.Serializable;

/**
 * 发布时关联的订单商品(页面只把它当整体传递)
 */
public class OrderDataItem implements Serializable {
}
