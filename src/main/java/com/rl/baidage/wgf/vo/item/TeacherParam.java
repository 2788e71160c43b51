/*
 * Declares an empty class; its instances carry no data.
 */
package com.rl.baidage.wgf.vo.item;

public class TeacherParam {
}
