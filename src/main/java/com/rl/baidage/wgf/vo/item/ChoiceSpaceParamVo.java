/*
 * Read-only pairing of a choice id with its nested venue record.
 */
package com.rl.baidage.wgf.vo.item;

import com.rl.baidage.wgf.vo.SpaceItemVo;

/**
 * 可选的场地（ChoiceSpaceAdapter 的一行）：id 与场地 spaces
 */
public class ChoiceSpaceParamVo {

	private String id;
	private SpaceItemVo spaces;

	public String getId() {
		return id;
	}

	public SpaceItemVo getSpaces() {
		return spaces;
	}
}
