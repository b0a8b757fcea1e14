package com.norvivex.cengme.entity;

import java.io.Serializable;

/**
 * 基本对象类,其他实体类继承它,支持类的序列化
 */

public class ValueObject implements Serializable{

}
