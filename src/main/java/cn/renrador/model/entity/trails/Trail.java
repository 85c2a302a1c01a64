/*
 * Builds a trail record from a TrailsEntity and its NoteEntity. fromEntity copies the block, type,
 * color and extra info, and maps each point from device to window coordinates through one shared
 * DevicePoint. It then stores the point data as Base64 text, together with the start and end
 * times.
 */
package cn.renrador.model.entity.trails;

import android.util.Base64;

import ce.zb.c;

import cn.renrador.model.DevicePoint;
import cn.renrador.model.entity.note.NoteEntity;
import cn.renrador.model.entity.note.PointEntity;
import cn.renrador.model.entity.note.TrailsEntity;

public class Trail {
    @c("block")
    public String blockKey;

    @c("color")
    public int color;

    @c("data")
    public String data;

    @c("end_at")
    public double endTime;

    @c("ext")
    public String extInfo;

    @c("start_at")
    public double startTime;

    @c("trail_key")
    public String trailKey;

    @c("type")
    public int type;

    /**
     * Rewrites the points of trailEntity itself, so calling this twice on the same entity converts
     * the coordinates twice. trailKey is not set here and must be supplied through setTrailKey.
     */
    public void fromEntity(TrailsEntity trailEntity, NoteEntity noteEntity) {
        blockKey = trailEntity.getBlock();
        type = trailEntity.getTrailType();
        color = trailEntity.getColor();
        extInfo = trailEntity.getExtInfo();
        DevicePoint devicePoint = new DevicePoint();
        devicePoint.setDeviceType(noteEntity.getDeviceType());
        // Any positive isHorizontal value counts as horizontal; zero or a negative value does not.
        devicePoint.setIsHorizontal(noteEntity.getIsHorizontal() > 0);
        // Convert each point from device coordinates to window coordinates in place
        for (PointEntity pointEntity : trailEntity.getTrails()) {
            devicePoint.setOriginalX(pointEntity.getX());
            devicePoint.setOriginalY(pointEntity.getY());
            pointEntity.setX(devicePoint.getWindowX());
            pointEntity.setY(devicePoint.getWindowY());
        }
        byte[] dataBytes = trailEntity.getTrailsData(true);
        // NO_WRAP keeps the Base64 text on a single line, with no inserted line breaks.
        data = Base64.encodeToString(dataBytes, Base64.NO_WRAP);

        startTime = trailEntity.getStartTime();
        endTime = trailEntity.getEndTime();
    }

    public String getData() {
        return data;
    }

    public double getEndTime() {
        return endTime;
    }

    public double getStartTime() {
        return startTime;
    }

    public void setBlockKey(String blockKey) {
        this.blockKey = blockKey;
    }

    public void setTrailKey(String trailKey) {
        this.trailKey = trailKey;
    }
}
