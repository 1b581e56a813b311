/*
 * Builds a ring of 60 disk sections around the origin, each spanning from an inner to an outer
 * radius and from a front to a back depth, and hands them out as shapes for drawing. The
 * constructor stores the radii and depths, then calls createDisk, so the section list is filled
 * once, when the disk is built.
 */
package com.application.circularbreakout.drawableobjects;

import com.application.circularbreakout.shapes.DiskSection;
import com.application.circularbreakout.shapes.Shape;

import java.util.ArrayList;

public class Disk implements DrawableObject {
    private ArrayList<DiskSection> diskSections = new ArrayList<>();
    private float innerDiskRadius, outerDiskRadius, frontFace, backFace;

    public Disk(float innerDiskRadius, float outerDiskRadius, float frontFace, float backFace) {
        this.innerDiskRadius = innerDiskRadius;
        this.outerDiskRadius = outerDiskRadius;
        this.frontFace = frontFace;
        this.backFace = backFace;
        createDisk();
    }


    //create the different points and rotate them in order to create the disk's sections
    private void createDisk() {
        float[] vA, vB, vC, vD, vE, vF;
        float[] color;
        float[] center = new float[] {0, 0};


        float radiusOne = this.innerDiskRadius;
        float radiusTwo = this.outerDiskRadius;
        // The step is 0.05236 rad, about 3 degrees. Each section advances two steps, so the 60
        // sections cover 60 × 0.10472 ≈ 6.283 rad, a full circle.
        float angleForRotation = 0.05236f;

        float angleA = 0;
        float angleB = angleForRotation;
        float angleC = angleA + angleForRotation * 2;
        // The inner vertices A and C start at 0 and 2 steps, and the outer vertices B and D at 1
        // and 3 steps. Since each section moves on by 2 steps, the next section's B lands where
        // this section's D was.
        float angleD = 0.15708f;
        float angleE = angleA + angleForRotation * 2;
        float angleF = angleA;



        vA = new float[] {0, 0, this.frontFace};
        vB = new float[] {0, 0, this.frontFace};
        vC = new float[] {0, 0, this.frontFace};
        vD = new float[] {0, 0, this.frontFace};
        vE = new float[] {0, 0, this.backFace};
        vF = new float[] {0, 0, this.backFace};

        color = new float[] {144.0f / 255f, 51.0f / 255f, 245.0f / 255f};


        for(int i = 0; i < 60; i++) {

            vA = rotate(vA, radiusOne, angleA, center);
            vB = rotate(vB, radiusTwo, angleB, center);
            vC = rotate(vC, radiusOne, angleC, center);

            vD = rotate(vD, radiusTwo, angleD, center);
            // E sits on the back face under C, at the inner radius.
            vE = rotate(vE, radiusOne, angleE, center);

            vF = rotate(vF, radiusOne, angleF, center);

            DiskSection diskSection = new DiskSection(vA, vB, vC, vD, vE, vF, color);

            diskSections.add(diskSection);


            angleA = angleA + angleForRotation * 2;
            angleB = angleB + angleForRotation * 2;
            angleC = angleC + angleForRotation * 2;
            angleD = angleD + angleForRotation * 2;
            angleE = angleE + angleForRotation * 2;
            // F is reset to the already advanced angleA, so it stays under A on the back face for
            // the next section.
            angleF = angleA;


        }

    }

    //rotate the vertices in order to create the circle sections
    private float[] rotate(float[] point, float radius, float angle, float[] center) {
        point[0] = (float)(radius * Math.cos(angle)) + center[0];
        point[1] = (float)(radius * Math.sin(angle)) + center[1];
        return point;
    }

    @Override
    public ArrayList<? extends Shape> getDrawableObjectVertices() {
        return diskSections;
    }
}
