/*
 * Two predicates, one per pull direction; each returns true when that gesture may begin.
 */
package unnamed;

/**
 * 自定义判断是否下拉刷新或上拉加载的条件
 */
public interface PullCondition
{

    boolean canPullDown();

    boolean canPullUp();
}
