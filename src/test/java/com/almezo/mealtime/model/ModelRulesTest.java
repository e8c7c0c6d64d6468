/*
 * Checks the rules that turn server protos into Model objects. ProtoSanitizer rejects meals and
 * entities that lack required fields and fills in missing counts, ModelConverter maps an entity to
 * a Model, and HomeMealsRequest.buildModels flattens a HomeResponse into a list where each header
 * comes before its cards. Small builders make posts with a derived title and image URL, so each
 * check varies one field.
 */
package com.almezo.mealtime.model;

import com.almezo.mealtime.model.home.HomeMealsRequest;
import com.almezo.mealtime.model.proto.Count;
import com.almezo.mealtime.model.proto.Entity;
import com.almezo.mealtime.model.proto.Image;
import com.almezo.mealtime.model.proto.Meal;
import com.almezo.mealtime.model.proto.Post;
import com.almezo.mealtime.model.response.HomeResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class ModelRulesTest {
    /**
     * The image URL embeds the id, so a converted model's image can be matched to its post.
     */
    private static Post post(Long id, String url) {
        return new Post.Builder().post_id(id).title("t" + id).url(url)
                .image(new Image.Builder().large("http://img/" + id).build()).build();
    }

    private static Entity entity(String uuid, Integer type, Post post) {
        return new Entity.Builder().uuid(uuid).type(type).post(post).build();
    }

    private static Meal meal(Long time, Entity... items) {
        return new Meal.Builder().public_time(time).items(Arrays.asList(items)).build();
    }

    @Test
    public void sanitizerRejectsWhatCannotBecomeAModel() {
        // A meal needs a public time and items. An entity needs a uuid, type 1 rather than 3 or
        // -1, and a post with both a url and a post id.
        assertNull(ProtoSanitizer.sanitizeMeal(meal(null, entity("u", 1, post(1L, "u")))));
        assertNull(ProtoSanitizer.sanitizeMeal(new Meal.Builder().public_time(1L).build()));
        assertNull(ProtoSanitizer.sanitizeEntity(entity(null, 1, post(1L, "u"))));
        assertNull(ProtoSanitizer.sanitizeEntity(entity("u", 3, post(1L, "u"))));
        assertNull(ProtoSanitizer.sanitizeEntity(entity("u", -1, post(1L, "u"))));
        assertNull(ProtoSanitizer.sanitizeEntity(entity("u", 1, post(1L, null))));
        assertNull(ProtoSanitizer.sanitizeEntity(entity("u", 1, post(null, "u"))));

        // A kept entity that has no count gets share and view of zero, not null.
        Count count = ProtoSanitizer.sanitizeEntity(entity("u", 1, post(1L, "u"))).count;
        assertEquals(Integer.valueOf(0), count.share);
        assertEquals(Integer.valueOf(0), count.view);
    }

    @Test
    public void converterKeepsThePostIdAsIdAndTheUuidAsTag() {
        Model model = ModelConverter.convertEntity(entity("uuid-7", 1, post(7L, "http://p/7")),
                Model.Template.MAIN_CARD);
        assertEquals(Long.valueOf(7), model.getId());
        assertEquals("uuid-7", model.getTag());
        assertEquals("http://img/7", model.getImageLarge());
        assertEquals(Model.Template.MAIN_CARD, model.getTemplate());
        // Type 0 is not converted, so convertEntity returns null.
        assertNull(ModelConverter.convertEntity(entity("u", 0, post(7L, "u")), Model.Template.MAIN_CARD));
    }

    @Test
    public void homeListPutsEachMealHeaderBeforeItsCardsAndDropsRejects() {
        HomeResponse response = new HomeResponse.Builder().meals(Arrays.asList(
                meal(100L, entity("a", 1, post(1L, "u")), entity("bad", 1, post(2L, null)),
                        entity("b", 1, post(3L, "u"))),
                meal(200L, entity("d", 1, post(5L, "u"))))).build();
        List<Model> models = new HomeMealsRequest().buildModels(response);
        StringBuilder order = new StringBuilder();
        for (Model m : models) {
            // Each model is written as H plus its timestamp for a header, or as its tag for a
            // card, so order and contents compare as one string.
            order.append(m.getTemplate() == Model.Template.HEADER ? "H" + m.getTimestamp() : m.getTag()).append(' ');
        }
        // The entity with no url is dropped, and the other cards of its meal keep their order.
        assertEquals("H100 a b H200 d ", order.toString());
        // A response with no meals gives an empty list, not null.
        assertEquals(Collections.emptyList(), new HomeMealsRequest().buildModels(new HomeResponse.Builder().build()));
    }
}
