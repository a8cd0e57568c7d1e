/*
 * Pairs a course-tree Node with optional pre- and post-conditions and parcels all three as
 * nullable values. Identity comes from the node when there is one, otherwise from a condition.
 * getCourseElementCopy copies the node deeply but shares the conditions.
 */
package com.excel.mlearn.excelearn.course.entitys;

import android.os.Parcel;
import android.os.Parcelable;

/*
 * Class for courseTree node elements
 */
public class CourseElement implements Parcelable {


    public Condition preCondition;
    public Condition postCondition;
    public Node node;


    public CourseElement() {}

    /**
     * The two Condition objects are shared with the original, so changing a condition on the copy
     * also changes the source. Only the node is copied, through getNodeCopy, and a null node stays
     * null.
     */
    public CourseElement getCourseElementCopy() {
        CourseElement copy = new CourseElement();
        copy.preCondition = preCondition;
        copy.postCondition = postCondition;
        if(node != null) {
            copy.node = node.getNodeCopy();
        }
        else{
            copy.node = node;
        }
        return copy;
    }

    protected CourseElement(Parcel in) {
        preCondition = (Condition) in.readValue(Condition.class.getClassLoader());
        postCondition = (Condition) in.readValue(Condition.class.getClassLoader());
        node = (Node) in.readValue(Node.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeValue(preCondition);
        dest.writeValue(postCondition);
        dest.writeValue(node);
    }

    public static final Parcelable.Creator<CourseElement> CREATOR = new Parcelable.Creator<CourseElement>() {
        @Override
        public CourseElement createFromParcel(Parcel in) {
            return new CourseElement(in);
        }

        @Override
        public CourseElement[] newArray(int size) {
            return new CourseElement[size];
        }
    };

    /**
     * Elements with a node compare by node alone. When neither side has a node, this side's
     * preCondition decides if present, otherwise its postCondition; for example, two node-less
     * elements whose preConditions both have id "7" are equal. If this side has none of the three,
     * the result is false.
     */
    @Override
    public boolean equals(Object other) {

        if(other == null)
        {
            return false;
        }

        if(! (other instanceof CourseElement))
        {
            return false;
        }

        CourseElement that = (CourseElement)other;
        if(this.node==null){
            if(that.node==null){
                if(this.preCondition!=null){
                    return this.preCondition.equals(that.preCondition);
                }
                else if(this.postCondition!=null){
                    return this.postCondition.equals(that.postCondition);
                }
                return false;
            }
            return false;
        }
        return this.node.equals(that.node);
    }

    /**
     * Follows the same priority as equals (node, then preCondition, then postCondition), so
     * elements equal by that field hash alike; with all three null it returns 0.
     */
    @Override
    public int hashCode() {
        if(node != null) {
            return node.hashCode();
        }
        if(preCondition != null) {
            return preCondition.hashCode();
        }
        if(postCondition != null) {
            return postCondition.hashCode();
        }
        return 0;
    }
}
