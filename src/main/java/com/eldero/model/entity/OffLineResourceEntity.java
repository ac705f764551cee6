/*
 * A subtype of ResourceEntity that adds no fields.
 */
package com.eldero.model.entity;

/**
 * 离线栏目
 */
public class OffLineResourceEntity extends ResourceEntity {
	private static final long serialVersionUID = 1L;
}
