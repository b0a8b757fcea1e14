/*
 * Empty ValueObject subclass with no fields of its own.
 */
package com.norvivex.cengme.entity;

public class XiangqinUser extends ValueObject {

}
